// Stand-in for the app server's WeChat user-info service (EyePlanServer/WxInfoService), which
// turns a sign-in code into the WeChat user. WeChat can't be asked here, so for each code it gets
// it makes a user of its own for that code: a nickname, ids and a head image it serves itself
// under <context>/head?code=.... The nickname goes out as the app's server relays it: its UTF-8
// bytes read as ISO-8859-1, which WxUserInfoHandler decodes back.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class WxInfoService implements HttpHandler {
	public static final String PATH = "/EyePlanServer/WxInfoService";
	/** The codes it was sent, in order. */
	public static final List<String> codes = new ArrayList<String>();

	/** The nickname of the user made for a code. */
	public static String nickname(String code) {
		return "微信用户" + code.substring(0, Math.min(4, code.length()));
	}

	/** The colour of the head image of the user made for a code. */
	private static int headColor(String code) {
		return 0xFF000000 | (code.hashCode() & 0xFFFFFF);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String code = param(exchange.getRequestURI().getRawQuery(), "code");
		if (code == null || code.isEmpty()) {
			send(exchange, 400, "application/json", "{\"errcode\":40029,\"errmsg\":\"invalid code\"}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (exchange.getRequestURI().getPath().endsWith("/head")) {
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = image.getGraphics();
			g.setColor(new Color(headColor(code)));
			g.fillRect(0, 0, 64, 64);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			send(exchange, 200, "image/png", png.toByteArray());
			return;
		}
		synchronized (codes) {
			codes.add(code);
		}
		String relayed = new String(nickname(code).getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
		String host = exchange.getRequestHeaders().getFirst("Host");
		String json = "{\"nickname\":\"" + relayed + "\",\"openid\":\"o" + code + "\",\"unionid\":\"u" + code
				+ "\",\"headimgurl\":\"http://" + host + PATH + "/head?code=" + code + "\"}";
		send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	static String param(String query, String name) {
		if (query == null) {
			return null;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
