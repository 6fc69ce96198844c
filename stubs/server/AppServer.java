// Stand-in for the app's own server, whose hosts (*.example in the code's URLs) can't be had here.
// One small HTTP server for all of the app's endpoints, each served by a handler of this folder
// that does the endpoint's work and keeps what it is sent, so a run can read it back.
// Runs and tests point the app's host names at it through stubs/hosts (-Djdk.net.hosts.file);
// it listens where those names lead, on port 80, as the URLs in the code give no port.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class AppServer {
	private static HttpServer server;

	/**
	 * Robolectric loads these classes anew in each of its sandboxes, and a test reads the state of
	 * its own: the port goes to the server of the sandbox that asks last.
	 */
	static boolean owns(String key, HttpServer mine) {
		Object running = System.getProperties().get(key);
		if (mine != null && running == mine) {
			return true;
		}
		if (running instanceof HttpServer) {
			((HttpServer) running).stop(0);
		}
		return false;
	}

	public static synchronized void start() throws IOException {
		if (owns("server.AppServer", server)) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("eyeplan.example"), 80), 0);
		server.createContext(VoiceShareHandler.PATH, new VoiceShareHandler());
		server.createContext("/EyePlanServer/ScreenStatService", new ScreenStatService());
		server.createContext("/EyePlanServer/LocationReportService", new LocationReportHandler());
		server.createContext("/EyePlanServer/IOSServer", new BaikeHandler());
		server.createContext(WxInfoService.PATH, new WxInfoService());
		server.createContext(UpdateCheck.PATH, new UpdateCheck());
		server.start();
		System.getProperties().put("server.AppServer", server);
		RecognitionServer.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			System.getProperties().remove("server.AppServer", server);
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("app server stand-in on " + server.getAddress());
	}
}
