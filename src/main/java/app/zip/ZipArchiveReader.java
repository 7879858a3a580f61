/*
 * Opens a zip read-only and finds the end-of-central-directory record by scanning backward from
 * the file's tail. It parses each central directory record into a ZipArchiveEntry holding name,
 * method, DOS time, CRC, sizes, extra field and local header offset. Entry streams seek the one
 * shared RandomAccessFile under a lock on it, so they can be read in turn. getInputStream passes
 * stored data through and inflates deflated data. Close the reader only after its streams are
 * finished.
 */
package app.zip;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.SequenceInputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

/**
 * Reads a zip through its central directory; entry data is found by the offset kept in each
 * entry, so renamed entries still read their own data.
 */
public class ZipArchiveReader {
	static final Charset UTF8 = Charset.forName("UTF-8");
	/** Names without the UTF-8 flag are mostly from Chinese Windows tools. */
	static final Charset OTHER = Charset.isSupported("GBK") ? Charset.forName("GBK") : Charset.defaultCharset();
	private final RandomAccessFile raf;
	private final Vector<ZipArchiveEntry> list = new Vector<ZipArchiveEntry>();

	public ZipArchiveReader(String path) throws IOException {
		this(new File(path), (byte) 0);
	}

	public ZipArchiveReader(File file, byte b) throws IOException {
		raf = new RandomAccessFile(file, "r");
		try {
			readCentral();
		} catch (IOException e) {
			raf.close();
			throw e;
		}
	}

	private void readCentral() throws IOException {
		// The end record is 22 bytes plus a comment of up to 0xFFFF bytes, so its signature lies
		// within the last 22 + 65535 bytes. A 100-byte file is read whole.
		int tail = (int) Math.min(raf.length(), 22 + 0xFFFF);
		byte[] b = new byte[tail];
		raf.seek(raf.length() - tail);
		raf.readFully(b);
		// Starts at the last position where a whole 22-byte record fits and moves backward, so the
		// signature nearest the end wins.
		int e = tail - 22;
		while (e >= 0 && get(b, e, 4) != 0x06054b50L)
			e--;
		if (e < 0)
			throw new ZipException("not a zip file");
		// Bytes 12 and 16 of the end record give the central directory's size and its start offset
		// in the file.
		byte[] cd = new byte[(int) get(b, e + 12, 4)];
		raf.seek(get(b, e + 16, 4));
		raf.readFully(cd);
		// Stops at the first record without the central header signature or without room for its
		// 46 fixed bytes.
		for (int p = 0; p + 46 <= cd.length && get(cd, p, 4) == 0x02014b50L;) {
			int flag = (int) get(cd, p + 8, 2), n = (int) get(cd, p + 28, 2), x = (int) get(cd, p + 30, 2);
			// Flag bit 0x800 marks a UTF-8 name; any other name is decoded with OTHER.
			ZipArchiveEntry ze = new ZipArchiveEntry(new String(cd, p + 46, n, (flag & 0x800) != 0 ? UTF8 : OTHER));
			ze.flag = flag;
			ze.setMethod((int) get(cd, p + 10, 2));
			long d = get(cd, p + 12, 4);
			// DOS time fields: year minus 1980 in bits 25 and up, month 1 to 12 in bits 21 to 24
			// (minus 1 for Calendar), day in 16 to 20, hour in 11 to 15, minute in 5 to 10, and
			// halved seconds in 0 to 4, so a low field of 15 means 30 seconds.
			ze.setTime(new GregorianCalendar((int) (1980 + (d >> 25)), (int) (d >> 21 & 15) - 1, (int) (d >> 16 & 31),
					(int) (d >> 11 & 31), (int) (d >> 5 & 63), (int) (d & 31) * 2).getTimeInMillis());
			ze.setCrc(get(cd, p + 16, 4));
			ze.setCompressedSize(get(cd, p + 20, 4));
			ze.setSize(get(cd, p + 24, 4));
			if (x > 0) {
				byte[] extra = new byte[x];
				System.arraycopy(cd, p + 46 + n, extra, 0, x);
				ze.setExtra(extra);
			}
			ze.offset = get(cd, p + 42, 4);
			list.add(ze);
			// Each record is 46 fixed bytes plus name, extra and comment; the comment length at
			// offset 32 is used only to skip ahead.
			p += 46 + n + x + get(cd, p + 32, 2);
		}
	}

	/**
	 * Unsigned little-endian read of n bytes, from the highest byte down, so bytes 50 4B 05 06
	 * give 0x06054b50.
	 */
	static long get(byte[] b, int p, int n) {
		long v = 0;
		for (int i = n - 1; i >= 0; i--)
			v = v << 8 | (b[p + i] & 0xFF);
		return v;
	}

	public Enumeration<ZipArchiveEntry> entries() {
		return list.elements();
	}

	public Enumeration<ZipArchiveEntry> listEntries() {
		return entries();
	}

	/**
	 * Linear search on current names, so a renamed entry is found under its new name. It returns
	 * the first match, or null.
	 */
	public ZipArchiveEntry findEntry(String name) {
		for (ZipArchiveEntry ze : list)
			if (ze.getName().equals(name))
				return ze;
		return null;
	}

	/** Exactly the compressed bytes of the entry. */
	public InputStream getRawInputStream(ZipArchiveEntry ze) throws IOException {
		// The local header is 30 fixed bytes. Its own name and extra lengths at 26 and 28 decide
		// where the data begins, since they may differ from the central record's.
		byte[] h = new byte[30];
		synchronized (raf) {
			raf.seek(ze.offset);
			raf.readFully(h);
		}
		// For example, offset 100, a name of 8 bytes and no extra put the data at 138 and the end
		// at 138 plus the compressed size.
		final long start = ze.offset + 30 + get(h, 26, 2) + get(h, 28, 2), end = start + ze.getCompressedSize();
		return new InputStream() {
			long pos = start;

			public int read() throws IOException {
				byte[] one = new byte[1];
				return read(one, 0, 1) == -1 ? -1 : one[0] & 0xFF;
			}

			// Reads are clamped to end, so the stream never returns bytes of the next entry. pos
			// advances only on a positive count.
			public int read(byte[] b, int off, int len) throws IOException {
				if (pos >= end)
					return -1;
				synchronized (raf) {
					raf.seek(pos);
					len = raf.read(b, off, (int) Math.min(len, end - pos));
				}
				if (len > 0)
					pos += len;
				return len;
			}
		};
	}

	public InputStream openRawStream(ZipArchiveEntry ze) throws IOException {
		return getRawInputStream(ze);
	}

	public InputStream getInputStream(ZipArchiveEntry ze) throws IOException {
		if (ze.getMethod() == ZipEntry.STORED)
			return getRawInputStream(ze);
		if (ze.getMethod() != ZipEntry.DEFLATED)
			throw new ZipException("unsupported compression method " + ze.getMethod());
		// nowrap mode: the data is raw deflate without a zlib header or trailer.
		final Inflater inf = new Inflater(true);
		// The extra zero byte is the dummy input that a raw inflater may ask for at the end.
		return new InflaterInputStream(new SequenceInputStream(getRawInputStream(ze), new ByteArrayInputStream(new byte[1])), inf) {
			// An InflaterInputStream does not end an Inflater it was handed, so close frees it
			// here.
			public void close() throws IOException {
				super.close();
				inf.end();
			}
		};
	}

	public InputStream openStream(ZipArchiveEntry ze) throws IOException {
		return getInputStream(ze);
	}

	public void close() throws IOException {
		raf.close();
	}

	public void closeArchive() throws IOException {
		close();
	}
}
