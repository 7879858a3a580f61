/*
 * Drives the two-pane file manager through the AppTestBase helpers and checks what the panes,
 * title, counters and toolbars show. It covers moving into and out of folders, switching the
 * active pane, the startup button, putting both panes on one path, refresh, and exit with the
 * saved last paths. It also covers single and batch selection, per-pane counts after a pause and
 * resume, the shell executor with long output and a killed process, and a square image's
 * thumbnail. The expected counters are worked out from the tree that prepare lays out in sd.
 */
package app.prinotor;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.file.FileList;
import app.fileops.ShellExecutor;
import bin.mv.R;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class PaneTest extends AppTestBase {

	@Override
	protected void prepare(File sd) throws Exception {
		// Home thus holds one folder and two files, and a/ holds the folder b plus the device node
		// made below.
		new File(sd, "a/b").mkdirs();
		new File(sd, "f.txt").createNewFile();
		new File(sd, "g.txt").createNewFile();
		// waitFor blocks until mknod has ended, so the node is in a/ before the app lists it.
		new ProcessBuilder("mknod", sd + "/a/blk", "b", "7", "0").start().waitFor();
	}

	@Test
	public void browse() throws Exception {
		FileList l = Main.fl1, r = Main.fl2;
		// Paths end in a slash, so the folder a is home + "a/".
		String home = l.path;
		// the right free-space line has the width of the left one
		assertEquals(main.a_size.getWidth(), main.a_size2.getWidth());
		tap(l, "a");
		waitList(l);
		assertEquals(home + "a/", l.path);
		assertEquals(l.path, main.title.getText().toString());
		// a/ holds b, a folder, and blk, which counts as a file.
		assertEquals("Folder:1,File:1", main.a_info.getText().toString());
		position(l, "blk");
		tap(l, "..");
		waitList(l);
		assertEquals(home, l.path);
		// Touching the right pane makes it the active one: Main.left turns false and sel2 becomes
		// visible.
		touch(r);
		assertFalse(Main.left);
		assertEquals(View.VISIBLE, main.sel2.getVisibility());
		// On the right pane the startup button goes to /tmp/, where a_rw is shown, and a second
		// press goes to /, where a_rw is hidden.
		main.findViewById(R.id.tool1_startup).performClick();
		waitList(r);
		assertEquals("/tmp/", r.path);
		assertEquals(View.VISIBLE, main.a_rw.getVisibility());
		assertNotNull(main.a_size2.getText());
		main.findViewById(R.id.tool1_startup).performClick();
		waitList(r);
		assertEquals("/", r.path);
		assertEquals(View.INVISIBLE, main.a_rw.getVisibility());
		touch(l);
		assertEquals(home, main.title.getText().toString());
		// Synchronous puts the right pane on the left pane's path.
		menu(R.id.menu_synchronous);
		waitList(r);
		assertEquals(home, r.path);
		// The new folder appears only after refresh; home then counts a and h as folders beside
		// f.txt and g.txt.
		new File(sd, "h").mkdir();
		menu(R.id.menu_refresh);
		waitList(l);
		position(l, "h");
		assertEquals("Folder:2,File:2", main.a_info.getText().toString());
		touch(r);
		tap(r, "..");
		waitList(r);
		// This press leaves the right pane at /, as the saved last2 shows; the next press there
		// asks to quit instead of moving.
		main.findViewById(R.id.tool1_startup).performClick();
		waitList(r);
		main.findViewById(R.id.tool1_startup).performClick();
		assertEquals(main.getString(R.string.confirm_exit), ((android.widget.TextView) dialog().findViewById(R.id.msg)).getText().toString());
		// Confirming ends the activity and stores each pane's path, last1 for the left and last2
		// for the right.
		click(R.id.ok);
		assertTrue(main.isFinishing());
		assertEquals(home, Main.ini.getString("last1", null));
		assertEquals("/", Main.ini.getString("last2", null));
	}

	/**
	 * Names of the selected entries in list order, joined by single spaces; empty when nothing is
	 * selected.
	 */
	String sel(FileList fl) {
		String s = "";
		for (app.file.FileInfo f : fl.files)
			s += f.isSel ? f.Name + " " : "";
		return s.trim();
	}

	@Test
	public void select() throws Exception {
		FileList l = Main.fl1;
		// In selection mode a tap toggles an entry instead of opening it, and tapping .. selects
		// nothing.
		main.findViewById(R.id.tool1_sel).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar2).getVisibility());
		tap(l, "a");
		tap(l, "g.txt");
		tap(l, "..");
		assertEquals("a g.txt", sel(l));
		// A second tap on a selected entry clears it.
		tap(l, "a");
		assertEquals("g.txt", sel(l));
		// In batch mode the first and second tapped rows mark a range: a then f.txt selects both
		// and keeps g.txt, and batchv1 shows once the second row is in.
		main.findViewById(R.id.tool3_batch).performClick();
		assertEquals(View.VISIBLE, Main.batchv2.getVisibility());
		tap(l, "a");
		tap(l, "f.txt");
		assertEquals("a f.txt g.txt", sel(l));
		assertEquals(View.VISIBLE, Main.batchv1.getVisibility());
		// With f.txt cleared again the selection is a and g.txt, so select_instead turns it into
		// f.txt alone.
		tap(l, "f.txt");
		main.findViewById(R.id.tool3_select_instead).performClick();
		assertEquals("f.txt", sel(l));
		main.findViewById(R.id.tool3_select_all).performClick();
		assertEquals("a f.txt g.txt", sel(l));
		// The long-press dialog's title counts the three selected entries.
		longPress(l, "a");
		assertEquals("3" + main.getString(R.string.filesize), ((android.widget.TextView) dialog().findViewById(R.id.pop_title)).getText().toString());
		dialog().dismiss();
		// selc clears the selection and hides toolbar2.
		main.findViewById(R.id.tool3_selc).performClick();
		assertEquals("", sel(l));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.toolbar2).getVisibility());
		// a batch's first row alone, then cancel
		main.findViewById(R.id.tool1_sel).performClick();
		main.findViewById(R.id.tool3_batch).performClick();
		tap(l, "g.txt");
		main.findViewById(R.id.tool3_selc).performClick();
		assertEquals("", sel(l));
		// With selection mode left, a tap opens a again.
		tap(l, "a");
		waitList(l);
		assertTrue(l.path.endsWith("/a/"));
	}

	@Test
	public void eachPaneCountsItsOwnListing() throws Exception {
		FileList l = Main.fl1, r = Main.fl2;
		tap(r, "a");
		waitList(r);
		// Round i adds folder n_i at home and file m_i in a/. The left pane then counts a and n0
		// to n_i as 2 + i folders beside f.txt and g.txt. The right pane, in a/, counts b as its
		// one folder, and blk plus m0 to m_i as 2 + i files.
		for (int i = 0; i < 3; i++) {
			new File(sd, "n" + i).mkdir();
			new File(sd, "a/m" + i).createNewFile();
			// back on the main screen, both panes list again at once
			app.pause().resume();
			String n = "n" + i, m = "m" + i;
			// Both new names must be listed before the counters are read, so the counters come
			// from the new listings.
			waitFor(() -> l.files.stream().anyMatch(f -> f.Name.equals(n)) && r.files.stream().anyMatch(f -> f.Name.equals(m)));
			assertEquals("Folder:" + (2 + i) + ",File:2", main.a_info.getText().toString());
			assertEquals("Folder:1,File:" + (2 + i), main.a_info2.getText().toString());
		}
	}

	@Test
	public void shellWaitsForTheEndMarker() {
		// The output comes back whole despite the pause between the echoes, with the lines joined
		// by a newline and no trailing one.
		assertEquals("ab\ncd", ShellExecutor.runWithPrefix("echo ab; sleep 0.3; echo cd"));
	}

	@Test(timeout = 30000)
	public void shellCommandsEndWhenTheOutputIsLongOrTheShellHasDied() throws Exception {
		// more output than the pipe holds
		assertEquals(20000, ShellExecutor.execCommand("seq 20000").split("\n").length);
		// the system ends the shell (as it may end su): the next listing still comes back
		new ProcessBuilder("kill", "-9", "" + ShellExecutor.process.pid()).start().waitFor();
		// Waiting for the shell process to end makes the listing below meet a dead shell rather
		// than race the kill.
		ShellExecutor.process.waitFor();
		tap(Main.fl1, "a");
		waitList(Main.fl1);
		assertEquals("[..]", names(Main.fl1));
	}

	@Test
	public void squareImageKeepsItsThumbnail() throws Exception {
		// Equal width and height; each pixel gets a value from its index, so the PNG has real
		// content.
		BufferedImage im = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 120 * 120; i++)
			im.setRGB(i % 120, i / 120, i * 0x9E3779B1);
		ImageIO.write(im, "png", new File(sd, "sq.png"));
		// Refresh picks up sq.png, which was written after the first listing.
		menu(R.id.menu_refresh);
		FileList l = Main.fl1;
		waitList(l);
		int p = position(l, "sq.png");
		// The thumbnail loads in the background; once it is set, its bitmap must still be usable,
		// not recycled.
		waitFor(() -> l.files.get(p).icon.Icon != null);
		assertFalse(((BitmapDrawable) l.files.get(p).icon.Icon).getBitmap().isRecycled());
	}
}
