// Stand-in for the app server's screen-time statistics service (WupClient.reportScreenState):
// decodes the JCE request, keeps each day's stats (the last report of a day wins) and answers
// result code 0. GET lists what it holds, one day a line.
package server;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.tencent.eyeplan.EPP.ScreenStat;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ScreenStatService implements HttpHandler {
	/** Kept stats by date. */
	public static final Map<String, ScreenStat> stats = new LinkedHashMap<>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] reply;
		if ("POST".equals(exchange.getRequestMethod())) {
			JceInputStream in = new JceInputStream(exchange.getRequestBody().readAllBytes());
			int count = in.read(0, 0, true);
			synchronized (stats) {
				for (int i = 1; i <= count; i++) {
					ScreenStat stat = (ScreenStat) in.read(new ScreenStat(), i, true);
					stats.put(stat.getDate(), stat);
				}
			}
			JceOutputStream out = new JceOutputStream();
			out.write(0, 0);
			reply = out.toByteArray();
		} else {
			StringBuilder text = new StringBuilder();
			synchronized (stats) {
				for (ScreenStat stat : stats.values()) {
					text.append(stat.getDate()).append(" maxtime=").append(stat.getMaxtime())
							.append(" totaltime=").append(stat.getTotaltime())
							.append(" opentimes=").append(stat.getOpentimes()).append('\n');
				}
			}
			reply = text.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(reply);
		}
	}
}
