package bin.fileops;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.File;
import java.io.IOException;

/**
 * Guesses the charset of a text file; UTF-8 when nothing can be told.
 */
public final class CharsetDetector {

	public static String detectCharset(File f) {
		try {
			String charset = UniversalDetector.detectCharset(f);
			if (charset != null)
				return charset;
		} catch (IOException e) {
		}
		return "UTF-8";
	}
}
