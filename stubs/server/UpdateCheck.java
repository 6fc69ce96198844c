// Stand-in for the app server's update check (service/updatecheck.jsp): it compares the version
// code it is sent with the latest release its data file (updatecheck.properties) holds, and answers
// {"update":1,"url":<address of that release's package>} when it is newer, else {"update":0}.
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
		synchronized (queries) {
			queries.add(query);
		}
		int version;
		try {
			version = Integer.parseInt(WxInfoService.param(query, "version"));
		} catch (NumberFormatException e) {
			WxInfoService.send(exchange, 400, "text/plain", "no version".getBytes(StandardCharsets.UTF_8));
			return;
		}
		boolean newer = Integer.parseInt(latest.getProperty("versionCode")) > version;
		String answer = newer ? "{\"update\":1,\"url\":\"" + latest.getProperty("url") + "\"}" : "{\"update\":0}";
		WxInfoService.send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
	}
}
