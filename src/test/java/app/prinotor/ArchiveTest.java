/*
 * Robolectric tests of browsing and editing archives in both file panes. prepare writes a zip with
 * a folder, text files and a PNG, a second zip, and a RAR with the same text layout. It also
 * writes a src folder to add or compress, and an out folder whose t.txt holds "old" so that
 * extracting asks about overwriting. Tests act through taps, long-press menus and dialog buttons.
 * They then read archives back with java.util.zip or read files from disk. await and waitAsk block
 * until a given toast appears or the overwrite question shows.
 */
package app.prinotor;

import static app.prinotor.Main.fl1;
import static app.prinotor.Main.fl2;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import app.file.FileList;
import bin.mv.R;
import bin.rar.RarMaker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ArchiveTest extends AppTestBase {
	File out, a;

	@Override
	protected void prepare(File sd) throws Exception {
		a = new File(sd, "a.zip");
		// Arguments are name and content pairs; null content stores the PNG, which the thumbnails
		// test uses.
		zip(a, "d/", "", "d/x.txt", "x", "t.txt", "hello", "t.txt.bak", "b", "p.png", null);
		zip(new File(sd, "b.zip"), "x.txt", "old");
		// The same names as a.zip but without p.png.
		RarMaker.write(new File(sd, "r.rar"), "d", null, "d/x.txt", "x", "t.txt", "hello", "t.txt.bak", "b");
		out = new File(sd, "out");
		new File(sd, "src/f").mkdirs();
		w(new File(sd, "src/f/g.txt"), "g");
		w(new File(sd, "src/t.txt"), "new");
		out.mkdir();
		w(new File(out, "t.txt"), "old");
	}

	static void zip(File f, String... e) throws Exception {
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f));
		for (int i = 0; i < e.length; i += 2) {
			z.putNextEntry(new ZipEntry(e[i]));
			// The PNG is read by a project-relative path, so tests must run from the project root.
			z.write(e[i + 1] == null ? Files.readAllBytes(new File("src/main/res/drawable/fi_image2.png").toPath()) : e[i + 1].getBytes());
		}
		z.close();
	}

	static void w(File f, String s) throws Exception {
		Files.write(f.toPath(), s.getBytes());
	}

	static String r(File f) throws Exception {
		// Gives null for a missing file, so assertions can tell absence from empty content.
		return f.exists() ? new String(Files.readAllBytes(f.toPath())) : null;
	}

	/** Content of an entry of a zip on disk, null when it has none of that name. */
	static String entry(File zip, String name) throws Exception {
		ZipFile z = new ZipFile(zip);
		ZipEntry e = z.getEntry(name);
		// "|s" marks a stored entry (method 0); for example "g|s" is content "g", uncompressed,
		// which lets tests check the chosen level.
		String s = e == null ? null : new String(z.getInputStream(e).readAllBytes()) + (e.getMethod() == 0 ? "|s" : "");
		z.close();
		return s;
	}

	static void go(FileList fl, String name) throws Exception {
		tap(fl, name);
		waitList(fl);
	}

	static void menu(String name, int item) {
		// A long-press opens the item menu dialog, and the item is clicked in it.
		longPress(fl1, name);
		click(item);
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static void await(int id) throws Exception {
		waitFor(() -> Main.getStr(id).equals(toast()));
		// Clearing the toast keeps the next wait from matching this one; both panes must then
		// finish refreshing.
		ShadowToast.reset();
		waitList(fl1);
		waitList(fl2);
	}

	static void waitAsk() throws Exception {
		// Waits for a dialog with radioButton4, which these tests treat as the overwrite question.
		waitFor(() -> dialog().findViewById(R.id.radioButton4) != null);
	}

	static void selectAllBut(String... names) {
		Main.m.findViewById(R.id.tool3_select_all).performClick();
		for (String n : names)
			tap(fl1, n);
	}

	Intent editor() throws Exception {
		// The editor starts asynchronously, so the test waits for its intent first.
		waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent i = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Editor.class.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void browseZip() throws Exception {
		go(fl1, "a.zip");
		assertEquals("[.., d, p.png, t.txt, t.txt.bak]", names(fl1));
		go(fl1, "d");
		assertEquals("[.., x.txt]", names(fl1));
		// The title shows the archive path followed by the inner folder.
		assertEquals(a + "/d/", main.title.getText().toString());
		// The startup button leads back to the archive's root listing.
		main.findViewById(R.id.tool1_startup).performClick();
		waitList(fl1);
		assertEquals("[.., d, p.png, t.txt, t.txt.bak]", names(fl1));
		tap(fl2, "a.zip");
		// The same archive open in the other pane is refused with a toast.
		assertEquals(Main.getStr(R.string.alreadyopen), toast());
		go(fl1, "..");
		// Leaving through ".." returns the pane to its plain file mode.
		assertEquals(0, fl1.adapter.mark);
		assertTrue(names(fl1).contains("a.zip"));
	}

	@Test
	public void openZipEntry() throws Exception {
		go(fl1, "a.zip");
		tap(fl1, "t.txt.bak");
		// Entries with this extension cannot be edited from a zip.
		assertEquals(Main.getStr(R.string.cannot_edit_file_in_zip), toast());
		go(fl1, "d");
		tap(fl1, "x.txt");
		// Editing extracts the entry into MT/.temp under storage.
		File tmp = new File(sd, "MT/.temp/x.txt");
		assertEquals(tmp.getPath(), editor().getData().getPath());
		assertEquals("x", r(tmp));
		// the editor changes the file while the pane has gone back up
		w(tmp, "y");
		// The pane leaves the folder before the result arrives, yet the write-back must still
		// target d/x.txt.
		go(fl1, "..");
		main.onActivityResult(1, Main.RESULT_OK, null);
		click(R.id.ok);
		await(R.string.update_s);
		assertEquals("y", entry(a, "d/x.txt"));
		// No copy appears at the root, where the pane stood when the result came.
		assertNull(entry(a, "x.txt"));
		menu("t.txt", R.id.menu_open);
		waitFor(() -> dialog().findViewById(R.id.w_own) != null);
		// "open" extracts t.txt into the same temp folder.
		assertEquals("hello", r(new File(sd, "MT/.temp/t.txt")));
	}

	@Test
	public void unzip() throws Exception {
		go(fl2, "out");
		go(fl1, "a.zip");
		selectAllBut("t.txt.bak", "p.png");
		menu("t.txt", R.id.menu_copy);
		click(R.id.ok);
		// The progress dialog starts at 0% and 0/0 before the worker reports.
		assertEquals("0%", text(dialog(), R.id.textView1));
		assertEquals("0/0", text(dialog(), R.id.textView2));
		waitAsk();
		click(R.id.ok);
		await(R.string.un_s);
		assertEquals("hello", r(new File(out, "t.txt")));
		assertEquals("x", r(new File(out, "d/x.txt")));
		assertEquals("[.., d, t.txt]", names(fl2));
		// a file stands where the folder goes: an error, and no temporary file is left
		new File(out, "d/x.txt").delete();
		new File(out, "d").delete();
		w(new File(out, "d"), "f");
		menu("d", R.id.menu_copy);
		click(R.id.ok);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// After the error, out holds only t.txt and the file d, with no temporary file.
		assertEquals(2, out.list().length);
	}

	@Test
	public void addFiles() throws Exception {
		go(fl2, "a.zip");
		go(fl1, "src");
		selectAllBut();
		menu("t.txt", R.id.menu_copy);
		click(R.id.checkBox1);
		click(R.id.radioButton2);
		click(R.id.ok);
		await(R.string.add_s);
		// With these two options, the added folder's file is stored and the existing t.txt stays
		// "hello".
		assertEquals("g|s", entry(a, "f/g.txt"));
		assertEquals("hello", entry(a, "t.txt"));
		// a level that is no number is an error, not a dialog left open
		menu("t.txt", R.id.menu_copy);
		((TextView) dialog().findViewById(R.id.editText2)).setText("");
		// An empty level produces a NumberFormatException toast rather than leaving the dialog
		// open.
		click(R.id.ok);
		waitFor(() -> toast() != null && toast().startsWith("java.lang.NumberFormatException"));
		menu("t.txt", R.id.menu_copy);
		click(R.id.ok);
		await(R.string.add_s);
		// With the default options, the existing t.txt is replaced by "new".
		assertEquals("new", entry(a, "t.txt"));
		assertEquals("[.., d, f, p.png, t.txt, t.txt.bak]", names(fl2));
	}

	@Test
	public void copyEntries() throws Exception {
		go(fl2, "b.zip");
		go(fl1, "a.zip");
		go(fl1, "d");
		menu("x.txt", R.id.menu_copy);
		click(R.id.ok);
		await(R.string.add_s);
		assertEquals("[.., x.txt]", names(fl2));
		// An entry copied from one zip lands in the other pane's zip.
		assertEquals("x", entry(new File(sd, "b.zip"), "x.txt"));
	}

	@Test
	public void removeEntries() throws Exception {
		go(fl1, "a.zip");
		menu("d", R.id.menu_delete);
		click(R.id.ok);
		await(R.string.remove_s);
		assertEquals("[.., p.png, t.txt, t.txt.bak]", names(fl1));
		// Deleting a folder entry also removes the entries under it.
		assertNull(entry(a, "d/x.txt"));
	}

	@Test
	public void renameEntries() throws Exception {
		go(fl1, "a.zip");
		menu("d", R.id.menu_rename);
		((TextView) dialog().findViewById(R.id.editText1)).setText("e");
		click(R.id.ok);
		await(R.string.rename_s);
		assertEquals("[.., e, p.png, t.txt, t.txt.bak]", names(fl1));
		assertEquals("x", entry(a, "e/x.txt"));
		// an archive cut short on disk is an error, not a cancel
		new FileOutputStream(a).close();
		menu("t.txt", R.id.menu_rename);
		((TextView) dialog().findViewById(R.id.editText1)).setText("u.txt");
		click(R.id.ok);
		waitFor(() -> toast() != null);
		assertTrue(toast(), toast().startsWith("java.io"));
	}

	@Test
	public void createZip() throws Exception {
		menu("src", R.id.menu_zip);
		File z = new File(sd, "src.zip");
		// The default target is the folder's name plus ".zip", placed beside it.
		assertEquals(z.getPath(), text(dialog(), R.id.editText1));
		click(R.id.checkBox1);
		click(R.id.ok);
		await(R.string.compress_s);
		// With checkBox1, entries are stored and keep the folder name as a prefix.
		assertEquals("g|s", entry(z, "src/f/g.txt"));
		assertEquals("new|s", entry(z, "src/t.txt"));
		menu("src", R.id.menu_zip);
		click(R.id.ok);
		// An existing target is refused with a toast.
		assertEquals(Main.getStr(R.string.file_exists), toast());
		go(fl1, "src");
		selectAllBut();
		menu("t.txt", R.id.menu_zip);
		z = new File(sd, "src/src.zip");
		// For items selected inside src, the zip is named after src and placed inside it.
		assertEquals(z.getPath(), text(dialog(), R.id.editText1));
		((TextView) dialog().findViewById(R.id.editText2)).setText("1");
		// Level "1" gives compressed entries (no "|s") with paths relative to src.
		click(R.id.ok);
		await(R.string.compress_s);
		assertEquals("g", entry(z, "f/g.txt"));
		assertEquals("new", entry(z, "t.txt"));
		menu("t.txt", R.id.menu_zip);
		((TextView) dialog().findViewById(R.id.editText2)).setText("x");
		// A non-numeric level fails the same way as an empty one.
		click(R.id.ok);
		waitFor(() -> toast() != null && toast().startsWith("java.lang.NumberFormatException"));
	}

	@Test
	public void properties() throws Exception {
		go(fl1, "a.zip");
		menu("t.txt", R.id.menu_properties);
		Dialog d = dialog();
		// "hello" is 5 bytes, shown as "5B(5)".
		assertEquals("5B(5)", text(d, R.id.textView2));
		assertEquals("3610A686", text(d, R.id.textView7));
		// Tapping textView0 copies the entry name to the clipboard.
		d.findViewById(R.id.textView0).performClick();
		assertEquals(Main.getStr(R.string.copyToClipboard), toast());
		assertEquals("t.txt", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		menu("d", R.id.menu_properties);
		assertEquals("1", text(dialog(), R.id.textView5));
		assertEquals("0", text(dialog(), R.id.textView6));
	}

	@Test
	public void thumbnails() throws Exception {
		Main.ini.edit().putBoolean("showzipimage", true).commit();
		// The setting is stored, then an activity result with code 0 is delivered before the
		// archive opens.
		main.onActivityResult(0, 0, null);
		// the screen is drawn again before the user taps
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The main looper runs once so pending redraws finish before the tap.
		go(fl1, "a.zip");
		int p = position(fl1, "p.png");
		// Thumbnails load asynchronously, and the row's ImageView must then hold the very same
		// Drawable.
		waitFor(() -> fl1.zfiles.get(p).icon.Icon != null);
		ImageView v = (ImageView) fl1.adapter.getView(p, null, fl1.lv).findViewById(R.id.file_icon);
		assertSame(fl1.zfiles.get(p).icon.Icon, v.getDrawable());
	}

	@Test
	public void rar() throws Exception {
		// an entry of a zip opened before stays kept: the image viewer gives no result
		go(fl1, "a.zip");
		// Opening p.png starts a viewer intent; it is taken off the queue so editor() later sees
		// the editor's intent.
		tap(fl1, "p.png");
		waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		shadowOf(main).getNextStartedActivityForResult();
		go(fl1, "..");
		go(fl1, "r.rar");
		assertEquals("[.., d, t.txt, t.txt.bak]", names(fl1));
		go(fl1, "d");
		assertEquals("[.., x.txt]", names(fl1));
		go(fl1, "..");
		tap(fl1, "t.txt");
		File tmp = new File(sd, "MT/.temp/t.txt");
		assertEquals(tmp.getPath(), editor().getData().getPath());
		assertEquals("hello", r(tmp));
		// changed in the editor: a rar is read-only, so nothing asks to write it back
		w(tmp, "changed");
		// The result deletes the temp copy without asking to write back.
		main.onActivityResult(1, Main.RESULT_OK, null);
		assertFalse(tmp.exists());
		menu("t.txt", R.id.menu_open);
		waitFor(() -> dialog().findViewById(R.id.w_own) != null);
		menu("t.txt", R.id.menu_properties);
		// The RAR entry shows the same size and textView7 value as the same entry in the zip.
		assertEquals("5B(5)", text(dialog(), R.id.textView2));
		assertEquals("3610A686", text(dialog(), R.id.textView7));
		menu("d", R.id.menu_properties);
		assertEquals("1", text(dialog(), R.id.textView5));
	}

	@Test
	public void unrar() throws Exception {
		go(fl2, "out");
		go(fl1, "r.rar");
		selectAllBut("t.txt.bak");
		menu("t.txt", R.id.menu_copy);
		click(R.id.ok);
		waitAsk();
		click(R.id.ok);
		await(R.string.un_s);
		assertEquals("hello", r(new File(out, "t.txt")));
		assertEquals("x", r(new File(out, "d/x.txt")));
		assertEquals("[.., d, t.txt]", names(fl2));
	}

	@Test
	public void sortAndCancel() throws Exception {
		go(fl2, "r.rar");
		go(fl1, "a.zip");
		for (FileList fl : new FileList[] { fl1, fl2 }) {
			Main.m.changeWindow(fl.left);
			main.findViewById(R.id.tool1_operations).performClick();
			click(R.id.menu_sort);
			click(R.id.radioButton3);
			click(R.id.ok);
			waitList(fl);
		}
		// After radioButton3, folders stay first and files come in reverse name order, in zip and
		// RAR panes alike.
		assertEquals("[.., d, t.txt.bak, t.txt, p.png]", names(fl1));
		assertEquals("[.., d, t.txt.bak, t.txt]", names(fl2));
		go(fl2, "..");
		go(fl2, "out");
		// First pass extracts from the zip, second from the RAR.
		for (int i = 0; i < 2; i++) {
			if (i == 1) {
				go(fl1, "..");
				go(fl1, "r.rar");
			}
			menu("t.txt", R.id.menu_copy);
			click(R.id.ok);
			Dialog progress = dialog();
			waitAsk();
			// Cancelling on the progress dialog while the question is open, then confirming, must
			// leave out untouched.
			progress.findViewById(R.id.cancel).performClick();
			click(R.id.ok);
			await(R.string.cancelOperation);
			// out still holds only t.txt, with its old content.
			assertEquals("[t.txt]", java.util.Arrays.toString(out.list()));
			assertEquals("old", r(new File(out, "t.txt")));
		}
	}
}
