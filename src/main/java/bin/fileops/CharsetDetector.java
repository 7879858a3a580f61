package bin.fileops;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.File;
import java.io.IOException;

/**
 * Guesses the charset of a text file; UTF-8 when nothing can be told, and for plain ASCII,
 * which UTF-8 holds.
 */
public final class CharsetDetector {

	public static String detectCharset(File f) {
		try {
			String charset = UniversalDetector.detectCharset(f);
			// A null result means the detector could not tell.
			if (charset != null && !charset.equals("US-ASCII"))
				return charset;
		} catch (IOException e) {
		}
		// Also reached when the file cannot be read.
		return "UTF-8";
	}
}
