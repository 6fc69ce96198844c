// Stand-in for the app server's update check (service/updatecheck.jsp): it compares the version it
// is sent with the latest release its data file (updatecheck.properties) holds, and answers whether
// an update is due, with the latest version and the address of its package.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class UpdateCheck implements HttpHandler {
	public static final String PATH = "/service/updatecheck.jsp";
	/** The latest release, read from the data file at the start. */
	public static final Properties latest = new Properties();
	/** The queries it was sent, in order. */
	public static final List<String> queries = new ArrayList<String>();

	public UpdateCheck() throws IOException {
		InputStream in = new FileInputStream("stubs/server/updatecheck.properties");
		try {
			latest.load(in);
		} finally {
			in.close();
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		if ("POST".equals(exchange.getRequestMethod())) {
			query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		}
		synchronized (queries) {
			queries.add(query);
		}
		String version = WxInfoService.param(query, "version");
		if (version == null || version.isEmpty()) {
			WxInfoService.send(exchange, 400, "application/json", "{\"error\":\"no version\"}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		// a dotted version is a name, a plain number a version code
		String own = latest.getProperty(version.contains(".") ? "versionName" : "versionCode");
		boolean update = compare(own, version) > 0;
		String json = "{\"update\":" + (update ? 1 : 0) + ",\"version\":\"" + latest.getProperty("versionName")
				+ "\",\"url\":\"" + (update ? latest.getProperty("url") : "") + "\"}";
		WxInfoService.send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	/** Compares dotted versions part by part, as numbers; a part that is no number counts as 0. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(number(x, i), number(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int number(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
