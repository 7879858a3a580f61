// Stand-in for the outside dex library's header fixer: recomputes the dex header's signature and checksum.
package dex.util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.zip.Adler32;

public final class DexFixer {
	// SHA-1 of everything after the signature field, into bytes 12..32.
	public static void updateSignature(byte[] dex) throws GeneralSecurityException {
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(dex, 32, dex.length - 32);
		md.digest(dex, 12, 20);
	}

	// Adler32 of everything after the checksum field, into bytes 8..12, little-endian.
	public static void updateChecksum(byte[] dex) {
		Adler32 a = new Adler32();
		a.update(dex, 12, dex.length - 12);
		long v = a.getValue();
		for (int i = 0; i < 4; i++) {
			dex[8 + i] = (byte) (v >> (i * 8));
		}
	}
}
