// Stand-in for the app server's encyclopedia list (GET /EyePlanServer/IOSServer on api.example):
// answers with the list in baike.json beside this file, in the shape util.BaikeParser reads.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

class BaikeHandler implements HttpHandler {
	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] body = Files.readAllBytes(Paths.get("stubs/server/baike.json"));
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
