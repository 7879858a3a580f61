/*
 * Fetches text with an HTTP GET and turns strings into fully percent-escaped URL text; the two
 * helpers share no state.
 */
package app.fileops;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

// Minimal HTTP helpers.
public final class HttpUtil {

	// Performs the HTTP GET and returns text
	public static String download(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		conn.setRequestMethod("GET");
		conn.setReadTimeout(5000);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int l;
		// The stream closes through try-with-resources; 1024-byte chunks are buffered and decoded
		// as UTF-8 only at the end, so multi-byte characters split across chunks stay intact.
		try (InputStream is = conn.getInputStream()) {
			while ((l = is.read(buf)) != -1)
				b.write(buf, 0, l);
		}
		String rets = new String(b.toByteArray(), "utf-8");
		b.close();
		return rets;
	}

	// Percent-encodes a UTF-8 string for use in a URL
	public static String urlEncode(String s) {
		try {
			byte[] buf = s.getBytes("utf-8");
			StringBuffer b = new StringBuffer();
			for (int i = 0; i < buf.length; i++) {
				b.append('%');
				// Every byte is escaped, letters included; the mask keeps negative bytes in range,
				// so 'é' (bytes 0xC3 0xA9) becomes %C3%A9.
				b.append("0123456789ABCDEF".charAt((buf[i] & 0xf0) >> 4));
				b.append("0123456789ABCDEF".charAt(buf[i] & 0xf));
			}
			return b.toString();
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
