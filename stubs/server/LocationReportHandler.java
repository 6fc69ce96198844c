// Stand-in for the app's server endpoint /EyePlanServer/LocationReportService, which receives
// the child's location fixes (util.LocationTracker) keyed by the linked WeChat account.
// It keeps the latest fix of each account, for the parent's page, and answers "ok".
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocationReportHandler implements HttpHandler {
	/** The latest fix of each account: wxid to its query fields (lat, lng, time). */
	public static final Map<String, Map<String, String>> fixes = new ConcurrentHashMap<>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		int status = 200;
		try {
			Double.parseDouble(query.get("lat"));
			Double.parseDouble(query.get("lng"));
			fixes.put(query.getOrDefault("wxid", ""), query);
		} catch (RuntimeException e) {
			status = 400;
		}
		byte[] body = (status == 200 ? "ok" : "bad fix").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
