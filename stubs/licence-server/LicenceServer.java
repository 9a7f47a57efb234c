package stubs.licence;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the licence server, always refusing. It listens on 127.0.0.1 and answers every
 * check (GET url?deviceid=...&packagename=..., as apkScanService asks) with the plain-text
 * body "0": not licensed. apkScanService takes "1" as a grant; this server never gives it.
 *
 * Run: java stubs/licence-server/LicenceServer.java PORT
 * In a test: HttpServer server = LicenceServer.start(port); ... server.stop(0);
 */
public class LicenceServer {

	private static final byte[] REFUSED = "0".getBytes(StandardCharsets.US_ASCII);

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "text/plain");
			exchange.sendResponseHeaders(200, REFUSED.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(REFUSED);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		start(port);
		System.out.println("licence server stand-in (always refusing) on 127.0.0.1:" + port);
	}
}
