// Stand-in for the speech-recognition server of the speech SDK (com.qq.wx.voice.recognizer), which
// can't be had here. It recognises nothing: it speaks the SDK's protocol for real (cmd 1 opens a
// session with the server's time; each cmd-6 packet is decrypted with the AES key of its app id,
// its audio decoded with the Speex codec, kept and acknowledged; the end packet gets the final
// answer) and answers, as the text of any speech, the transcript its run sets (the field, or
// -Dtranscript= for a run). It listens on loopback where com.qq.wx.net.UrlInfo points (a setting).
// A run may set errorCode, to have every audio packet refused with that code, and resendSeq, to
// have that packet asked for again once. What it was sent stays in the public fields.
package server;

import com.qq.wx.net.UrlInfo;
import com.qq.wx.voice.vad.TRSpeex;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecognitionServer implements HttpHandler {
	public static volatile String transcript = System.getProperty("transcript", "");
	public static volatile int errorCode;
	public static volatile int resendSeq = -1;
	/** The header of each audio packet received, as name to value. */
	public static final List<Map<String, String>> headers = new ArrayList<Map<String, String>>();
	/** The PCM decoded from the last session's audio. */
	public static volatile byte[] pcm;

	private static HttpServer server;
	private static String voiceId;
	private static int expected;
	private static TRSpeex decoder;
	private static ByteArrayOutputStream audio;

	public static synchronized void start() throws IOException {
		if (!AppServer.owns("server.RecognitionServer", server)) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(UrlInfo.Domain), UrlInfo.Port), 0);
			server.createContext(UrlInfo.Uri, new RecognitionServer());
			server.start();
			System.getProperties().put("server.RecognitionServer", server);
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			System.getProperties().remove("server.RecognitionServer", server);
			server.stop(0);
			server = null;
		}
	}

	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> query = parse(ex.getRequestURI().getRawQuery(), "&");
		byte[] body = ex.getRequestBody().readAllBytes();
		JSONObject reply;
		try {
			synchronized (RecognitionServer.class) {
				reply = answer(query, body);
			}
		} catch (Exception e) {
			ex.sendResponseHeaders(400, -1);
			ex.close();
			return;
		}
		byte[] out = reply.toString().getBytes("UTF-8");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static JSONObject answer(Map<String, String> query, byte[] body) throws Exception {
		JSONObject reply = new JSONObject();
		String cmd = query.get("cmd");
		if ("1".equals(cmd)) {
			reply.put("ret", 0).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			return reply;
		}
		if (!"6".equals(cmd)) {
			return reply.put("ret", 0);
		}
		if (errorCode != 0) {
			return reply.put("ret", errorCode);
		}
		// a flag byte, then AES-128/ECB/PKCS5 of the header, a zero byte and the audio
		byte[] key = new byte[16];
		byte[] appId = query.get("appid").getBytes();
		for (int i = 0; i < 16; i++) {
			key[i] = i < appId.length ? appId[i] : 0x7B;
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		byte[] plain = cipher.doFinal(body, 1, body.length - 1);
		int zero = 0;
		while (plain[zero] != 0) {
			zero++;
		}
		Map<String, String> head = parse(new String(plain, 0, zero, "UTF-8"), "&");
		head.put("flag", String.valueOf(body[0]));
		headers.add(head);
		byte[] voice = Arrays.copyOfRange(plain, zero + 1, plain.length);
		if (Integer.parseInt(head.get("len")) != voice.length) {
			throw new IOException("length");
		}
		String id = query.get("voice_id");
		if (!id.equals(voiceId)) {
			voiceId = id;
			expected = 0;
			decoder = new TRSpeex();
			decoder.speexDecodeInit();
			audio = new ByteArrayOutputStream();
		}
		int seq = Integer.parseInt(head.get("seq"));
		if (seq == resendSeq) {
			resendSeq = -1;
			return reply.put("ret", 0).put("ack_offset", seq);
		}
		if (seq == expected) {
			audio.write(decoder.speexDecode(voice, 0, voice.length));
			expected++;
		}
		if (!"1".equals(head.get("end"))) {
			return reply.put("ret", 0).put("ack_offset", expected);
		}
		pcm = audio.toByteArray();
		JSONArray sentences = new JSONArray();
		if (transcript.length() > 0) {
			sentences.put(new JSONObject().put("text", transcript));
		}
		return reply.put("ret", 0).put("voice_id", id).put("res", new JSONObject().put("sentences", sentences));
	}

	private static Map<String, String> parse(String s, String sep) {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : s.split(sep)) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return map;
	}
}
