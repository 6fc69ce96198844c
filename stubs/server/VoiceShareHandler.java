// The app server stand-in's voice service (f.VoiceService): keeps each uploaded EPP.VoiceData and
// answers an EPP.VoiceShareInfo whose link, on this same endpoint, serves the kept voice back.
package server;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.tencent.eyeplan.EPP.VoiceData;
import com.tencent.eyeplan.EPP.VoiceShareInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class VoiceShareHandler implements HttpHandler {
	public static final String PATH = "/EyePlanServer/VoiceService";
	public static final List<VoiceData> voices = new ArrayList<VoiceData>();

	public void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String query = ex.getRequestURI().getQuery();
		synchronized (voices) {
			if (query != null && query.startsWith("id=")) {
				// the shared page: the voice itself
				int id = Integer.parseInt(query.substring(3));
				out = id < voices.size() ? voices.get(id).getVoicebuffer() : null;
			} else {
				VoiceData data = new VoiceData();
				data.readFrom(new JceInputStream(ex.getRequestBody().readAllBytes()));
				voices.add(data);
				JceOutputStream os = new JceOutputStream();
				new VoiceShareInfo(data.getWxid(), "http://eyeplan.example" + PATH + "?id=" + (voices.size() - 1))
						.writeTo(os);
				out = os.toByteArray();
			}
		}
		if (out == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.sendResponseHeaders(200, out.length);
		OutputStream body = ex.getResponseBody();
		body.write(out);
		body.close();
	}
}
