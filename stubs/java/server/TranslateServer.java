// Stand-in for the online translation service that GoogleTranslateThread asks (GET /translate_a/t), on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Answers ...&tl=LANG&...&q=TEXT with {"sentences":[{"trans":"LANG:","orig":""},{"trans":..,"orig":..},..]}, one
 * sentence for each word of TEXT, each word translated by spelling it backwards. A status other than 200 is answered
 * as that HTTP error; while hold is set, answers wait.
 */
public final class TranslateServer implements HttpHandler {
	public volatile int status = 200;
	public volatile boolean hold;
	private final HttpServer server;

	public TranslateServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/translate_a/t", this);
		server.start();
	}

	/**
	 * The base address to give the app's translate_url setting.
	 */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange x) throws IOException {
		while (hold)
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		String q = "", tl = "";
		for (String p : x.getRequestURI().getRawQuery().split("&")) {
			String v = URLDecoder.decode(p.substring(p.indexOf('=') + 1), "UTF-8");
			if (p.startsWith("q="))
				q = v;
			else if (p.startsWith("tl="))
				tl = v;
		}
		StringBuilder s = new StringBuilder("{\"sentences\":[");
		sentence(s, tl + ":", "");
		String[] w = q.split(" ", -1);
		for (int i = 0; i < w.length; i++)
			sentence(s.append(','), (i > 0 ? " " : "") + new StringBuilder(w[i]).reverse(), (i > 0 ? " " : "") + w[i]);
		byte[] b = s.append("]}").toString().getBytes(StandardCharsets.UTF_8);
		if (status != 200) {
			x.sendResponseHeaders(status, -1);
			x.close();
			return;
		}
		x.sendResponseHeaders(200, b.length);
		OutputStream o = x.getResponseBody();
		o.write(b);
		o.close();
	}

	private static void sentence(StringBuilder s, String trans, String orig) {
		s.append("{\"trans\":\"").append(json(trans)).append("\",\"orig\":\"").append(json(orig)).append("\"}");
	}

	private static String json(String t) {
		StringBuilder s = new StringBuilder();
		for (char c : t.toCharArray())
			if (c == '"' || c == '\\')
				s.append('\\').append(c);
			else if (c < 0x20)
				s.append(String.format("\\u%04x", c));
			else
				s.append(c);
		return s.toString();
	}
}
