package app.zip;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;

/**
 * Writes a zip file. New entries are compressed here and their local header is patched with crc
 * and sizes afterwards; raw entries take already compressed data and the header of their entry.
 */
public class ZipArchiveWriter {
	private final RandomAccessFile out;
	private final ByteArrayOutputStream central = new ByteArrayOutputStream();
	private final CRC32 crc = new CRC32();
	private final byte[] buf = new byte[65536];
	private int method = ZipEntry.DEFLATED;
	private int level = Deflater.DEFAULT_COMPRESSION;
	private int count;
	/** The open entry and what its headers hold. */
	private ZipArchiveEntry cur;
	private boolean raw;
	private Deflater def;
	private int flag, meth;
	private long dos, header, crcValue, size, csize;
	private byte[] name, extra;

	public ZipArchiveWriter(File file) throws IOException {
		out = new RandomAccessFile(file, "rw");
		// An existing file is cut to length 0.
		out.setLength(0);
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Starts an entry whose data is given uncompressed; it keeps its own method when it has one,
	 * else takes the writer's. Directories are stored empty.
	 */
	public void putNextEntry(ZipArchiveEntry ze) throws IOException {
		int m = ze.getMethod() == -1 ? method : ze.getMethod();
		// Directories are always stored. An entry without a method takes the writer's method, and
		// anything other than STORED is deflated.
		begin(ze, false, ze.isDirectory() || m == ZipEntry.STORED ? ZipEntry.STORED : ZipEntry.DEFLATED, 0);
		if (meth == ZipEntry.DEFLATED)
			def = new Deflater(level, true);
	}

	public void putEntry(ZipArchiveEntry ze) throws IOException {
		putNextEntry(ze);
	}

	/** Starts an entry whose data is given already compressed with the entry's method. */
	public void putNextRawEntry(ZipArchiveEntry ze) throws IOException {
		// Bit 3 is cleared: crc and sizes are patched into the local header, so no data descriptor
		// follows the data.
		begin(ze, true, ze.getMethod(), ze.flag & ~8);
	}

	public void putRawEntry(ZipArchiveEntry ze) throws IOException {
		putNextRawEntry(ze);
	}

	private void begin(ZipArchiveEntry ze, boolean raw, int meth, int flag) throws IOException {
		cur = ze;
		this.raw = raw;
		this.meth = meth;
		// Names are always written as UTF-8, so the UTF-8 flag is always set.
		this.flag = flag | 0x800;
		name = ze.getName().getBytes(ZipArchiveReader.UTF8);
		extra = ze.getExtra() == null ? new byte[0] : ze.getExtra();
		// A time of -1 means unset; the current time is used instead.
		dos = dosTime(ze.getTime() == -1 ? System.currentTimeMillis() : ze.getTime());
		crc.reset();
		crcValue = size = csize = 0;
		// The header position is kept so that closeEntry can patch crc and sizes at header + 14.
		// They are written as 0 here, which is why the reset above must come first.
		header = out.getFilePointer();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		put(b, 0x04034b50L, 4);
		fields(b);
		b.write(name, 0, name.length);
		b.write(extra, 0, extra.length);
		out.write(b.toByteArray());
	}

	public void write(byte[] b, int off, int len) throws IOException {
		crc.update(b, off, len);
		size += len;
		// Stored entries have no deflater, so their bytes go out as given.
		if (def == null) {
			writeRaw(b, off, len);
			return;
		}
		def.setInput(b, off, len);
		// Output is drained until the deflater has taken all input.
		while (!def.needsInput())
			writeRaw(buf, 0, def.deflate(buf));
	}

	public void write(byte[] b) throws IOException {
		write(b, 0, b.length);
	}

	public void writeRaw(byte[] b, int len) throws IOException {
		writeRaw(b, 0, len);
	}

	public void writeRaw(byte[] b) throws IOException {
		writeRaw(b, 0, b.length);
	}

	private void writeRaw(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
		csize += len;
	}

	public void closeEntry() throws IOException {
		if (def != null) {
			def.finish();
			while (!def.finished())
				writeRaw(buf, 0, def.deflate(buf));
			def.end();
			def = null;
		}
		// Raw data was never uncompressed here, so crc and size come from the entry; csize counts
		// the bytes actually written in both cases.
		crcValue = raw ? cur.getCrc() : crc.getValue();
		if (raw)
			size = cur.getSize();
		long end = out.getFilePointer();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		put(b, crcValue, 4);
		put(b, csize, 4);
		put(b, size, 4);
		// Offset 14 of the local header holds the crc, then the compressed and uncompressed sizes.
		out.seek(header + 14);
		out.write(b.toByteArray());
		out.seek(end);
		put(central, 0x02014b50L, 4);
		// "Version made by" is 20; the shared fields that follow now hold the final crc and sizes.
		put(central, 20, 2);
		fields(central);
		// comment length, disk, internal and external attributes
		put(central, 0, 10);
		put(central, header, 4);
		central.write(name, 0, name.length);
		central.write(extra, 0, extra.length);
		count++;
		cur = null;
	}

	public void finishEntry() throws IOException {
		closeEntry();
	}

	public void flush() throws IOException {
	}

	/** Ends an open entry, then writes the central directory and its end record. */
	public void close() throws IOException {
		// An entry still open is finished first.
		if (cur != null)
			closeEntry();
		long start = out.getFilePointer();
		int length = central.size();
		put(central, 0x06054b50L, 4);
		put(central, 0, 4);
		// The entry count is written twice, for this disk and in total; only its low 16 bits are
		// kept.
		put(central, count, 2);
		put(central, count, 2);
		put(central, length, 4);
		put(central, start, 4);
		put(central, 0, 2);
		out.write(central.toByteArray());
		out.close();
	}

	/** The fields from "version needed" to "extra length", alike in both headers. */
	private void fields(ByteArrayOutputStream b) {
		put(b, 20, 2);
		put(b, flag, 2);
		put(b, meth, 2);
		put(b, dos, 4);
		put(b, crcValue, 4);
		put(b, csize, 4);
		put(b, size, 4);
		put(b, name.length, 2);
		put(b, extra.length, 2);
	}

	private static void put(ByteArrayOutputStream b, long v, int n) {
		// Low byte first, e.g. put(b, 0x0102, 2) writes 0x02 then 0x01.
		for (int i = 0; i < n; i++)
			b.write((int) (v >>> 8 * i));
	}

	private static long dosTime(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		int y = c.get(Calendar.YEAR);
		// Years before 1980 cannot be expressed and become 1 January 1980, 00:00.
		if (y < 1980)
			return 1 << 21 | 1 << 16;
		// Seconds are halved, so 59 is stored as 29 and reads back as 58.
		return (long) (y - 1980) << 25 | (c.get(Calendar.MONTH) + 1) << 21 | c.get(Calendar.DAY_OF_MONTH) << 16
				| c.get(Calendar.HOUR_OF_DAY) << 11 | c.get(Calendar.MINUTE) << 5 | c.get(Calendar.SECOND) >> 1;
	}
}
