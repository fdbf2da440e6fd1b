// Stand-in for the update server that util/UpdataVerVsion posts to, which can't be had: it reads
// the multipart field "version", compares it with the version it serves and answers in the shape
// the client parses. The JVM's hosts file points the client's hostname here.
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;

public class UpdateServer {
	private static final Pattern VERSION_FIELD =
			Pattern.compile("name=\"version\".*?\r\n\r\n(\\d+)\r\n", Pattern.DOTALL);

	private final HttpServer server;

	/** Serves servedVersion, downloaded from downloadUrl, on the given port of this machine. */
	public UpdateServer(int port, final int servedVersion, final String downloadUrl) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/shouxie/update/checkversion/", exchange -> answer(exchange, servedVersion, downloadUrl));
	}

	private static void answer(HttpExchange exchange, int servedVersion, String downloadUrl) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Matcher field = VERSION_FIELD.matcher(body);
		byte[] reply;
		int status = 200;
		if (!"POST".equals(exchange.getRequestMethod()) || !field.find()) {
			status = 400;
			reply = "no version field".getBytes(StandardCharsets.UTF_8);
		} else {
			int asked = Integer.parseInt(field.group(1));
			Gson gson = new Gson();
			Map<String, Object> json = new LinkedHashMap<String, Object>();
			json.put("res", asked < servedVersion ? 1 : 0);
			json.put("errmsg", gson.toJson(Collections.singletonMap("download", downloadUrl)));
			reply = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
