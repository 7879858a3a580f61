/*
 * Builds a coexisting copy of an APK under a new package name: it derives the new name, rewrites
 * matching bytes in dex, xml and arsc entries, copies all other entries unchanged, signs the
 * result, then aligns it. Progress goes to progressHandler as percentages, stage text to handler
 * as string ids, and the final outcome to resultHandler. The clone is written next to the source
 * with a _clone suffix.
 */
package app.file;

import android.os.Handler;

import app.fileops.FileCommands;
import app.prinotor.Main;
import bin.mv.R;
import bin.sign.SignState;
import app.zip.ZipArchiveReader;
import app.zip.ZipArchiveWriter;
import app.zip.ZipArchiveEntry;
import dex.util.DexFixer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

//克隆apk
final class CloneApkThread extends Thread {
	final ApkView apkView;
	private final Handler handler;
	private final Handler progressHandler;
	private final Handler resultHandler;

	CloneApkThread(final ApkView apkView, final Handler handler, final Handler progressHandler, final Handler resultHandler) {
		this.apkView = apkView;
		this.handler = handler;
		this.progressHandler = progressHandler;
		this.resultHandler = resultHandler;
	}

	@Override
	public final void run() {
		// The clone name differs from the original only in its last character, so both names have
		// the same length.
		final String prefix = apkView.packageName.substring(0, apkView.packageName.length() - 1);
		char c = apkView.packageName.charAt(apkView.packageName.length() - 1);
		// The last character wraps within its letter case, so "com.example.app" becomes
		// "com.example.apq" and a final 'z' becomes 'a'; any other character is incremented by
		// one.
		if (c == 'z') {
			c = 'a';
		}
		else if (c == 'Z') {
			c = 'A';
		}
		else {
			++c;
		}
		final String clonePackage = prefix + c;
		// Dex type descriptors use slashes and a leading L, so "com.example.app" is searched as
		// "Lcom/example/app".
		final byte[] oldType = ("L" + apkView.packageName.replace('.', '/')).getBytes();
		final byte[] newType = ("L" + clonePackage.replace('.', '/')).getBytes();
		final byte[] oldName = apkView.packageName.getBytes();
		final byte[] newName = clonePackage.getBytes();
		// Each name byte is placed at an odd index with a zero byte before it, so "ab" gives the
		// four bytes 0, 'a', 0, 'b'.
		final byte[] oldUtf16 = new byte[oldName.length * 2];
		final byte[] newUtf16 = new byte[oldName.length * 2];
		// newName has the same length as oldName, since only one char changed, as long as it stays
		// single-byte.
		for (int i = 0; i < oldName.length; ++i) {
			oldUtf16[i * 2 + 1] = oldName[i];
			newUtf16[i * 2 + 1] = newName[i];
		}
		final String name = this.apkView.file.getName();
		// "app.apk" becomes "app_clone.apk"; a name with no dot simply gets "_clone" appended.
		final int lastIndex = name.lastIndexOf('.');
		String s;
		if (lastIndex == -1) {
			s = name + "_clone";
		}
		else {
			s = name.substring(0, lastIndex) + "_clone" + name.substring(lastIndex);
		}
		final File file = new File(this.apkView.file.getParentFile(), s);
		ZipArchiveWriter zipArchiveWriter = null;
		ZipArchiveReader zipArchiveReader = null;
		try {
			zipArchiveWriter = new ZipArchiveWriter(file);
			zipArchiveReader = new ZipArchiveReader(this.apkView.file, (byte) 0);
			final SignState signState = new SignState();
			final ZipArchiveEntry manifestEntry = zipArchiveReader.findEntry("META-INF/MANIFEST.MF");
			if (manifestEntry != null) {
				signState.readManifest(zipArchiveReader.openStream(manifestEntry));
			}
			// Entries are collected into a list first so their count is known for the progress
			// percentage.
			final Enumeration<ZipArchiveEntry> entries = zipArchiveReader.listEntries();
			final List<ZipArchiveEntry> list = new ArrayList<ZipArchiveEntry>();
			while (entries.hasMoreElements()) {
				list.add(entries.nextElement());
			}
			final int size = list.size();
			// Dividing by size + 1 keeps in-loop progress under 100: with 3 entries it sends 0, 25
			// and 50, and 100 is sent only after the loop.
			final int n = size + 1;
			this.handler.sendEmptyMessage(R.string.deal_ing);
			for (int j = 0; j < size; ++j) {
				this.progressHandler.sendEmptyMessage(j * 100 / n);
				final ZipArchiveEntry zipEntry2 = list.get(j);
				final String name2 = zipEntry2.getName();
				// Directories, every META-INF entry (matched case-insensitively) and names
				// matching SignState.excludePattern are not copied.
				if (!zipEntry2.isDirectory()) {
					if (!name2.toUpperCase().startsWith("META-INF/")) {
						if (SignState.excludePattern == null || !SignState.excludePattern.matcher(name2).matches()) {
							if (name2.endsWith(".dex")) {
								this.handler.sendEmptyMessage(R.string.deal_dex);
								final byte[] bytes5 = this.apkView.readBytes(zipArchiveReader.openStream(zipEntry2));
								// Dex files are always rewritten in full and re-added with
								// putEntry, whatever bytesReplace returns.
								this.apkView.bytesReplace(bytes5, oldType, newType);
								// The DEX header checksum covers the SHA-1 signature field, so the
								// signature must be recomputed before the checksum.
								DexFixer.updateSignature(bytes5);
								DexFixer.updateChecksum(bytes5);
								signState.addEntry(name2, bytes5);
								zipArchiveWriter.putEntry(zipEntry2);
								zipArchiveWriter.write(bytes5);
								zipArchiveWriter.finishEntry();
								// Stage text returns to the general message after each dex file.
								this.handler.sendEmptyMessage(R.string.deal_ing);
							}
							else if (name2.endsWith(".xml")) {
								final byte[] bytes6 = this.apkView.readBytes(zipArchiveReader.openStream(zipEntry2));
								// When bytesReplace returns true the changed bytes are written;
								// otherwise the entry's raw stream is copied as stored, while
								// signState is given the decoded bytes in both cases.
								if (this.apkView.bytesReplace(bytes6, oldUtf16, newUtf16)) {
									signState.addEntry(name2, bytes6);
									zipArchiveWriter.putEntry(zipEntry2);
									zipArchiveWriter.write(bytes6);
								}
								else {
									signState.addEntry(name2, bytes6);
									zipArchiveWriter.putRawEntry(zipEntry2);
									zipArchiveWriter.writeRaw(this.apkView.readBytes(zipArchiveReader.openRawStream(zipEntry2)));
								}
								zipArchiveWriter.finishEntry();
							}
							else if (name2.endsWith(".arsc")) {
								this.handler.sendEmptyMessage(R.string.deal_arsc);
								final byte[] bytes7 = this.apkView.readBytes(zipArchiveReader.openStream(zipEntry2));
								if (this.apkView.bytesReplace(bytes7, oldUtf16, newUtf16)) {
									signState.addEntry(name2, bytes7);
									zipArchiveWriter.putEntry(zipEntry2);
									zipArchiveWriter.write(bytes7);
								}
								else {
									signState.addEntry(name2, bytes7);
									zipArchiveWriter.putRawEntry(zipEntry2);
									zipArchiveWriter.writeRaw(this.apkView.readBytes(zipArchiveReader.openRawStream(zipEntry2)));
								}
								zipArchiveWriter.finishEntry();
								this.handler.sendEmptyMessage(R.string.deal_ing);
							}
							else {
								// signState reads a decoded stream of the entry while the raw
								// stored data is copied separately in 100 KB chunks, so these
								// entries are not recompressed.
								signState.addEntry(name2, zipArchiveReader.openStream(zipEntry2));
								zipArchiveWriter.putRawEntry(zipEntry2);
								final byte[] array3 = new byte[102400];
								final InputStream stream = zipArchiveReader.openRawStream(zipEntry2);
								while (true) {
									final int read = stream.read(array3);
									if (read == -1) {
										break;
									}
									zipArchiveWriter.writeRaw(array3, read);
								}
								stream.close();
								zipArchiveWriter.finishEntry();
							}
						}
					}
				}
			}
			// The reader is closed before signing, since every entry has already been copied.
			zipArchiveReader.closeArchive();
			this.progressHandler.sendEmptyMessage(100);
			this.handler.sendEmptyMessage(R.string.deal_sgin);
			// The signature is written through the still-open writer, so it must come before
			// close.
			signState.writeSignature(zipArchiveWriter);
			this.handler.sendEmptyMessage(R.string.deal_end);
			zipArchiveWriter.close();
			this.handler.sendEmptyMessage(R.string.zipaligning);
			try {
				FileCommands.alignApk(file);
			}
			catch (Exception ex2) {
				this.resultHandler.sendEmptyMessage(R.string.zipalign_f);
			}
			// The clone's name is set on the main list before the success message, whose handler
			// relists the files.
			Main.getFL().locate = file.getName();
			this.resultHandler.sendEmptyMessage(R.string.mk_coexistence_s);
		}
		catch (Exception ex3) {
			ex3.printStackTrace();
			if (zipArchiveWriter != null) {
				try {
					zipArchiveWriter.close();
				}
				catch (IOException ex) {}
			}
			if (zipArchiveReader != null) {
				try {
					zipArchiveReader.closeArchive();
				}
				catch (IOException ex4) {}
			}
			this.resultHandler.sendEmptyMessage(R.string.mk_coexistence_f);
		}
	}
}
