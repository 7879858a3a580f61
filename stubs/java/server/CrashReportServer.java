// Stand-in for the crash-report receiver that CrashReporter posts to: keeps each POSTed `message` and answers "send".
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on 127.0.0.1 at a free port; point the app at url() with the system property crash_url.
 */
public final class CrashReportServer {
	public final List<String> messages = new CopyOnWriteArrayList<String>();
	private final HttpServer server;

	public CrashReportServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/addbug.asp", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String p : body.split("&"))
				if (p.startsWith("message="))
					messages.add(URLDecoder.decode(p.substring(8), StandardCharsets.UTF_8));
			byte[] b = "send".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, b.length);
			OutputStream o = ex.getResponseBody();
			o.write(b);
			o.close();
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/addbug.asp";
	}

	public void stop() {
		server.stop(0);
	}
}
