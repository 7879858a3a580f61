/*
 * Builds a small RAR with RarMaker and checks that RarArchive lists it and extracts its entries.
 * The archive holds a folder, dir/a.txt with "hello" and b.txt with "rar world!". The test also
 * checks the progress that the listener receives during extraction.
 */
package bin.rar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bin.rar.entry.ArchiveEntry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.junit.Test;

public class RarArchiveTest {
	@Test
	public void listsAndExtractsStoredEntries() throws Exception {
		File f = File.createTempFile("test", ".rar");
		f.deleteOnExit();
		// Pairs of name and content; the null content makes dir a folder.
		RarMaker.write(f, "dir", null, "dir/a.txt", "hello", "b.txt", "rar world!");
		RarArchive archive = new RarArchive(f);
		List<ArchiveEntry> entries = archive.entries();
		assertEquals(3, entries.size());
		assertEquals("dir", entries.get(0).getFileName());
		assertTrue(entries.get(0).isDirectory());
		assertEquals("dir/a.txt", entries.get(1).getName());
		assertFalse(entries.get(1).isDirectory());
		assertEquals(10, entries.get(2).getSize());

		// Latest progress values: last[0] holds current and last[1] holds total.
		final long[] last = new long[2];
		archive.setListener(new ArchiveListener() {
			// Returns false for any next volume, so the archive is read as a single volume.
			@Override public boolean isNextVolumeReady(File next) { return false; }
			@Override public void volumeProgressChanged(long current, long total) {
				last[0] = current;
				last[1] = total;
			}
		});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		archive.reset();
		archive.extractFile(entries.get(1), out);
		assertEquals("hello", out.toString());
		out.reset();
		// Progress counts from the latest reset, so the second extraction ends at its own size.
		archive.reset();
		archive.extractFile(entries.get(2), out);
		assertEquals("rar world!", out.toString());
		// current ends at the 10 bytes of b.txt, and the total of 15 equals the data of both
		// files, 5 + 10.
		assertEquals(10, last[0]);
		assertEquals(15, last[1]);
		archive.close();
	}
}
