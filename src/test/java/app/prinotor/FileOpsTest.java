/*
 * Robolectric tests of file operations on two panes, checked on the real file system through
 * java.nio. The left pane l lists sd, and startApp opens t in the right pane r, so copies, moves
 * and links made from l land in sd/t. prepare builds d/e/x, an empty t, a.txt and b.txt. selectAB
 * marks both files, item picks a long-press menu entry, and answer settles one file-exists prompt;
 * the owner and permission tests also run ln and chown on the host.
 */
package app.prinotor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.file.FileList;
import bin.mv.R;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Duration;

public class FileOpsTest extends AppTestBase {
	FileList l, r;

	@Override
	protected void prepare(File sd) throws Exception {
		new File(sd, "d/e").mkdirs();
		new File(sd, "t").mkdir();
		put("d/e/x", "x");
		put("a.txt", "A");
		put("b.txt", "B");
	}

	void put(String n, String s) throws Exception {
		Files.write(new File(sd, n).toPath(), s.getBytes());
	}

	String get(String n) throws Exception {
		return new String(Files.readAllBytes(new File(sd, n).toPath()));
	}

	void open(FileList fl, String dir) throws Exception {
		tap(fl, dir);
		waitList(fl);
	}

	/** Long-presses name (null: the selection) in the left pane and taps the menu item. */
	void item(String name, int id) {
		longPress(l, name == null ? "a.txt" : name);
		click(id);
	}

	void selectAB() {
		main.findViewById(R.id.tool1_sel).performClick();
		tap(l, "a.txt");
		tap(l, "b.txt");
	}

	/**
	 * The prompt shows up only after the operation has started, so this waits until its fourth
	 * choice exists before answering.
	 */
	void answer(int radio) throws Exception {
		waitFor(() -> dialog().isShowing() && dialog().findViewById(R.id.radioButton4) != null);
		click(radio);
		click(R.id.ok);
	}

	@Override
	public void startApp() throws Exception {
		super.startApp();
		l = Main.fl1;
		r = Main.fl2;
		// Touching l after r opened t makes toolbar actions work in sd, as createFileAndFolder's
		// checks show.
		open(r, "t");
		touch(l);
	}

	@Test
	public void createFileAndFolder() throws Exception {
		main.findViewById(R.id.tool1_new).performClick();
		// radioButton2 makes a file named R.string.newf by default; the second run keeps the
		// default choice and name and makes a folder named R.string.newd.
		click(R.id.radioButton2);
		assertEquals(main.getString(R.string.newf), ((EditText) dialog().findViewById(R.id.editText1)).getText().toString());
		((EditText) dialog().findViewById(R.id.editText1)).setText("n.txt");
		click(R.id.ok);
		waitToast(R.string.new_s);
		waitList(l);
		assertTrue(new File(sd, "n.txt").isFile());
		main.findViewById(R.id.tool1_new).performClick();
		click(R.id.ok);
		waitToast(R.string.new_s);
		waitList(l);
		assertTrue(new File(sd, main.getString(R.string.newd)).isDirectory());
		position(l, "n.txt");
	}

	@Test
	public void copy() throws Exception {
		item("d", R.id.menu_copy);
		click(R.id.ok);
		waitToast(R.string.copy_s);
		assertEquals("x", get("t/d/e/x"));
		put("t/a.txt", "old");
		put("t/b.txt", "old");
		// a.txt and b.txt now both exist in t: radioButton3 keeps the old a.txt and radioButton1
		// overwrites b.txt, giving "old" and "B".
		selectAB();
		item(null, R.id.menu_copy);
		click(R.id.ok);
		waitFor(() -> dialog().isShowing() && dialog().findViewById(R.id.radioButton4) != null);
		assertEquals("a.txt already exists", ((TextView) dialog().findViewById(R.id.title)).getText().toString());
		answer(R.id.radioButton3);
		answer(R.id.radioButton1);
		waitToast(R.string.copy_s);
		assertEquals("old", get("t/a.txt"));
		assertEquals("B", get("t/b.txt"));
		selectAB();
		item(null, R.id.menu_copy);
		click(R.id.ok);
		// A single radioButton2 answer settles both conflicts by overwriting, so a.txt becomes
		// "A".
		answer(R.id.radioButton2);
		waitToast(R.string.copy_s);
		assertEquals("A", get("t/a.txt"));
		put("t/a.txt", "o");
		put("t/b.txt", "o");
		selectAB();
		item(null, R.id.menu_copy);
		click(R.id.ok);
		// A single radioButton4 answer skips both files, so each keeps "o".
		answer(R.id.radioButton4);
		waitToast(R.string.copy_s);
		assertEquals("oo", get("t/a.txt") + get("t/b.txt"));
		waitList(r);
		open(r, "d");
		item("b.txt", R.id.menu_copy);
		dialog().dismiss();
		longPress(l, "a.txt");
		// A long click on Copy marks a.txt without copying; a long press in r then pastes into r's
		// folder t/d, and the source stays.
		dialog().findViewById(R.id.menu_copy).performLongClick();
		waitToast(R.string.copy_file);
		longPress(r, "..");
		waitToast(R.string.copy_s);
		assertEquals("A", get("t/d/a.txt"));
		assertTrue(new File(sd, "a.txt").exists());
	}

	void text(int id, String t) {
		((EditText) dialog().findViewById(id)).setText(t);
	}

	String shown(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	Path p(String n) {
		return new File(sd, n).toPath();
	}

	@Test
	public void move() throws Exception {
		put("t/a.txt", "old");
		selectAB();
		item(null, R.id.menu_move);
		click(R.id.ok);
		answer(R.id.radioButton1);
		waitToast(R.string.move_s);
		assertEquals("A", get("t/a.txt"));
		assertEquals("B", get("t/b.txt"));
		assertFalse(new File(sd, "a.txt").exists());
		waitList(l);
		longPress(l, "d");
		// A long click on Move, then a long press in r, moves the whole d tree into t.
		dialog().findViewById(R.id.menu_move).performLongClick();
		waitToast(R.string.move_file);
		longPress(r, "..");
		waitToast(R.string.move_s);
		assertEquals("x", get("t/d/e/x"));
		assertFalse(new File(sd, "d").exists());
	}

	@Test
	public void delete() throws Exception {
		main.findViewById(R.id.tool1_sel).performClick();
		tap(l, "d");
		tap(l, "a.txt");
		item(null, R.id.menu_delete);
		click(R.id.ok);
		waitToast(R.string.remove_s);
		assertFalse(new File(sd, "d").exists());
		assertFalse(new File(sd, "a.txt").exists());
		assertTrue(new File(sd, "b.txt").exists());
	}

	@Test
	public void rename() throws Exception {
		item("d", R.id.menu_rename);
		text(R.id.editText1, "k");
		click(R.id.ok);
		waitToast(R.string.rename_s);
		assertEquals("x", get("k/e/x"));
		waitList(l);
		selectAB();
		item(null, R.id.menu_rename);
		// Worked case of the batch pattern: a.txt and b.txt become a01.txt and b12.txt.
		text(R.id.editText1, "(P)(Z)(O)(S)");
		click(R.id.ok);
		waitToast(R.string.rename_s);
		assertEquals("A", get("a01.txt"));
		assertEquals("B", get("b12.txt"));
	}

	@Test
	public void link() throws Exception {
		// r goes up to sd, so the link lands beside a.txt under the default name new_a.txt and
		// holds the relative target a.txt.
		open(r, "..");
		item("a.txt", R.id.menu_link);
		assertEquals("new_a.txt", shown(R.id.editText1));
		click(R.id.ok);
		waitToast(R.string.link_s);
		assertEquals("a.txt", Files.readSymbolicLink(p("new_a.txt")).toString());
		waitList(r);
		open(r, "t");
		selectAB();
		// Both links are made in t: t/a.txt is a link, and t/b.txt reads "B" from sd.
		item(null, R.id.menu_link);
		click(R.id.ok);
		waitToast(R.string.link_s);
		assertEquals("B", get("t/b.txt"));
		assertTrue(Files.isSymbolicLink(p("t/a.txt")));
		waitList(l);
		selectAB();
		// A second link of the same pair into t brings up the link_f title, listing both names one
		// per line.
		item(null, R.id.menu_link);
		click(R.id.ok);
		waitFor(() -> shown(R.id.title).equals(main.getString(R.string.link_f)));
		assertEquals("a.txt\nb.txt", shown(R.id.msg));
	}

	@Test
	public void permissions() throws Exception {
		item("a.txt", R.id.menu_permissions);
		assertEquals("rw-r--r--(644)", shown(R.id.pertext));
		// checkBox3 and checkBox10 turn 644 into 4744.
		click(R.id.checkBox3);
		click(R.id.checkBox10);
		assertEquals("rwsr--r--(4744)", shown(R.id.pertext));
		click(R.id.ok);
		waitToast(R.string.per_s);
		// java.nio has no setuid bit, so the owner x is read as s to compare.
		assertEquals("rwsr--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(p("a.txt"))).replace('x', 's'));
		selectAB();
		item(null, R.id.menu_permissions);
		click(R.id.checkBox8);
		click(R.id.ok);
		waitToast(R.string.per_s);
		assertEquals("rwxrwxr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(p("b.txt"))));
		new ProcessBuilder("ln", "-s", sd + "/d/", sd + "/ln").start().waitFor();
		menu(R.id.menu_refresh);
		waitList(l);
		// For a link the dialog shows the folder's 755, and the change lands on d itself.
		item("ln", R.id.menu_permissions);
		assertEquals("rwxr-xr-x(755)", shown(R.id.pertext));
		click(R.id.checkBox8);
		click(R.id.ok);
		waitToast(R.string.per_s);
		assertEquals("rwxr-xrwx", PosixFilePermissions.toString(Files.getPosixFilePermissions(p("d"))));
	}

	String clip(int id) {
		click(id);
		return ((ClipboardManager) main.getSystemService("clipboard")).getText().toString();
	}

	@Test
	public void ownerAndProperties() throws Exception {
		new ProcessBuilder("ln", "-s", "d", sd + "/ln").start().waitFor();
		menu(R.id.menu_refresh);
		waitList(l);
		item("a.txt", R.id.menu_properties);
		assertEquals("a.txt", clip(R.id.textView0));
		assertEquals(l.path, clip(R.id.textView1));
		assertEquals("1B(1)", shown(R.id.textView3));
		assertEquals("rw-r--r-- root root", shown(R.id.textView5) + " " + shown(R.id.textView6) + " " + shown(R.id.textView7));
		// textView12 opens the owner dialog; spinner positions 1 and 2 give uid 1000 and gid 1001,
		// as the checks after ch_s show.
		click(R.id.textView12);
		((Spinner) dialog().findViewById(R.id.spinner1)).setSelection(1);
		((Spinner) dialog().findViewById(R.id.spinner2)).setSelection(2);
		click(R.id.ok);
		waitToast(R.string.ch_s);
		assertEquals(1000, Files.getAttribute(p("a.txt"), "unix:uid"));
		assertEquals(1001, Files.getAttribute(p("a.txt"), "unix:gid"));
		item("d", R.id.menu_properties);
		// The counts fill in after the dialog opens, hence the wait; for d both read 1, and the
		// size 1B(1) is that of e/x.
		waitFor(() -> shown(R.id.textView9).equals("1"));
		assertEquals("1", shown(R.id.textView8));
		assertEquals("1B(1)", shown(R.id.textView3));
		dialog().dismiss();
		item("ln", R.id.menu_properties);
		// For the relative link ln the target shows as a full path, and tapping it opens that
		// folder.
		assertEquals(l.path + "d", shown(R.id.textView10));
		click(R.id.textView10);
		waitList(l);
		assertEquals(sd + "/d/", l.path);
		open(l, "..");
		main.findViewById(R.id.tool1_sel).performClick();
		tap(l, "d");
		tap(l, "a.txt");
		item(null, R.id.menu_properties);
		assertEquals(l.path, clip(R.id.textView1));
		// For d and a.txt together, the totals fill in once the progress bar hides: 2 bytes, from
		// x and a.txt.
		waitFor(() -> dialog().findViewById(R.id.progressBar1).getVisibility() != View.VISIBLE);
		assertEquals("2B(2) 2 2", shown(R.id.textView2) + " " + shown(R.id.textView3) + " " + shown(R.id.textView4));
	}

	@Test
	public void ownerNotInTheList() throws Exception {
		// 1020:1020 is set outside the app; opening the owner dialog and pressing OK with no
		// choice must leave both ids as they were.
		new ProcessBuilder("chown", "1020:1020", sd + "/a.txt").start().waitFor();
		menu(R.id.menu_refresh);
		waitList(l);
		item("a.txt", R.id.menu_properties);
		click(R.id.textView12);
		waitFor(() -> ((Spinner) dialog().findViewById(R.id.spinner1)).getWidth() > 0);
		click(R.id.ok);
		assertEquals(1020, Files.getAttribute(p("a.txt"), "unix:uid"));
		assertEquals(1020, Files.getAttribute(p("a.txt"), "unix:gid"));
	}
	@Test
	public void longPressRunsNoClick() throws Exception {
		longPress(l, "a.txt");
		dialog().findViewById(R.id.menu_copy).performLongClick();
		waitToast(R.string.copy_file);
		longPress(l, "b.txt");
		shadowOf(Looper.getMainLooper()).idle();
		Dialog menu = dialog();
		// a finger held on Open (paste: here into the folder copied from), then lifted
		View v = menu.findViewById(R.id.menu_open);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Holding for a second lets the long press fire; the lift after it must not count as a
		// tap, so the same menu dialog is still the latest one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(menu, dialog());
	}
}
