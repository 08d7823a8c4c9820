// Stand-in (stubs/): part of the plain stand-in Minecraft server that lets the plug-in run; not the real server.
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The update service stand-in on 127.0.0.1: answers a resource id (the end of the address, after
 * the last "/" or "=") with its latest version as plain text, and 404 for an unknown id.
 * java -cp stubs.jar stubs.UpdateService PORT RESOURCE=VERSION ...
 */
public class UpdateService {
	public static void main(String[] args) throws IOException {
		Map<String, String> versions = new HashMap<String, String>();
		for (int i = 1; i < args.length; i++) {
			versions.put(args[i].split("=")[0], args[i].split("=")[1]);
		}
		start(Integer.parseInt(args[0]), versions);
		System.out.println("Update service on http://127.0.0.1:" + args[0] + "/");
	}

	public static HttpServer start(int port, final Map<String, String> versions) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String version = versions.get(exchange.getRequestURI().toString().replaceAll(".*[/=]", ""));
				byte[] body = (version == null ? "unknown resource" : version).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
				OutputStream stream = exchange.getResponseBody();
				stream.write(body);
				stream.close();
			}
		});
		server.start();
		return server;
	}
}
