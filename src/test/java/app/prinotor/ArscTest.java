/*
 * Drives the resource-table editor end to end against a small table built with aapt, then checks
 * what aapt reads back from the saved file. prepare compiles a manifest and three resource files
 * into an apk and copies its resources.arsc into the test storage. open reaches the editor through
 * the file list and builds the activity that starts. rows, row and type read the list, tap its
 * rows and answer the open dialog. Each test edits through the UI, saves from a menu item and
 * waits for the success toast before calling dump, because dump reads the file as it is on disk.
 */
package app.prinotor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import bin.mv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import server.TranslateServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ArscTest extends AppTestBase {
	/**
	 * The table under test in the test storage; prepare writes it, dump reads it and
	 * leaveWithChanges replaces it for a while.
	 */
	File arsc;

	@Override
	protected void prepare(File sd) throws Exception {
		File d = Files.createTempDirectory("res").toFile();
		put(d, "AndroidManifest.xml", "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"t.a\"/>");
		// The default table holds strings a and b and colour c, and only a has a German value. So
		// the config list is default and de, and the string pool has three entries.
		put(d, "res/values/v.xml", "<resources><string name=\"a\">Hello world</string><string name=\"b\">Open file</string><color name=\"c\">#ff112233</color></resources>");
		put(d, "res/values-de/v.xml", "<resources><string name=\"a\">Hallo Welt</string></resources>");
		// aapt links against the framework resources at this fixed path, and -F writes a.apk into
		// d, which is the working directory.
		aapt(d, "package", "-M", "AndroidManifest.xml", "-S", "res", "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "a.apk");
		ZipFile z = new ZipFile(new File(d, "a.apk"));
		arsc = new File(sd, "resources.arsc");
		// Only the table entry is copied out; the apk stays in the temp directory.
		Files.copy(z.getInputStream(z.getEntry("resources.arsc")), arsc.toPath());
		z.close();
	}

	static void put(File d, String name, String s) throws Exception {
		File f = new File(d, name);
		// Creates any parent folders the name needs, such as res/values-de.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), s.getBytes());
	}

	static String aapt(File d, String... a) throws Exception {
		List<String> c = new ArrayList<String>(List.of("aapt"));
		c.addAll(List.of(a));
		// Merging stderr into stdout lets one read capture all of aapt's output, which becomes the
		// assertion message if aapt exits with a non-zero code.
		Process p = new ProcessBuilder(c).directory(d).redirectErrorStream(true).start();
		// The output is read to its end before waitFor, so a full pipe cannot stall the process
		// while the test waits for it.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	/** What aapt reads in the saved file. */
	String dump() throws Exception {
		// aapt dump takes an archive, so the current table is stored as the single entry of a
		// fresh zip in its own temp directory.
		File d = Files.createTempDirectory("dump").toFile();
		ZipOutputStream z = new ZipOutputStream(new java.io.FileOutputStream(new File(d, "x.zip")));
		z.putNextEntry(new ZipEntry("resources.arsc"));
		z.write(Files.readAllBytes(arsc.toPath()));
		z.close();
		return aapt(d, "dump", "--values", "resources", "x.zip");
	}

	ArscList open() throws Exception {
		// Picks the table in the first file list, then the own editor and its arsc entry; the
		// editor starts from main and is built here from that intent.
		tap(Main.fl1, "resources.arsc");
		click(R.id.w_own);
		click(R.id.w_arsc);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(ArscList.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static <T extends Activity> T start(Activity a, Class<T> c) {
		// Builds the activity that a started last, for screens opened from inside the editor.
		return Robolectric.buildActivity(c, shadowOf(a).getNextStartedActivity()).setup().get();
	}

	static List<String> rows(ArscList a) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < a.adapter.getCount(); i++)
			l.add(((TextView) a.adapter.getView(i, null, null)).getText().toString());
		return l;
	}

	static void row(Activity a, int p) {
		ListView l = ((android.app.ListActivity) a).getListView();
		// The position is passed as the row id as well.
		l.performItemClick(l.getAdapter().getView(p, null, l), p, p);
	}

	/**
	 * Fills the first text field of the open dialog and confirms it.
	 */
	static void type(String s) {
		((EditText) dialog().findViewById(R.id.editText1)).setText(s);
		click(R.id.ok);
	}

	@Test
	public void browse() throws Exception {
		ArscList a = open();
		// The levels are package, type, config, entries and value. Here that is t.a, then string,
		// then default, then the two default strings, then the value of b, whose path the title
		// shows.
		assertEquals(List.of("t.a"), rows(a));
		row(a, 0);
		assertEquals(List.of("string", "color"), rows(a));
		row(a, 0);
		assertEquals(List.of("default", "de"), rows(a));
		row(a, 0);
		assertEquals(List.of("a = Hello world", "b = Open file"), rows(a));
		row(a, 1);
		assertEquals(List.of("Open file"), rows(a));
		assertEquals("t.a/string/default/b", a.title.getText().toString());
		// Four presses of Back climb from the value to the package list, and the fifth leaves the
		// editor.
		for (int i = 0; i < 4; i++)
			a.onBackPressed();
		assertEquals(List.of("t.a"), rows(a));
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void editStrings() throws Exception {
		ArscList a = open();
		shadowOf(a).clickMenuItem(R.string.string_pool);
		// The pool lists the default values before the German one, so row 1 is Open file.
		assertEquals(List.of("Hello world", "Open file", "Hallo Welt"), rows(a));
		// A 40000-character value checks that a long string survives saving and is read back whole
		// by both aapt and the editor.
		String x = "x".repeat(40000);
		row(a, 1);
		type(x);
		a.onBackPressed();
		// The path goes package, string, de, its only entry a, then its value, to give the German
		// string a new text.
		for (int p : new int[] { 0, 0, 1, 0, 0 })
			row(a, p);
		type("Servus Welt");
		assertEquals(List.of("Servus Welt"), rows(a));
		shadowOf(a).clickMenuItem(R.string.save);
		waitFor(() -> a.getString(R.string.save_s).equals(toast()));
		// The dump shows both new values, and the reopened pool keeps their order with Hello world
		// unchanged.
		assertTrue(dump().contains("\"" + x + "\"\n") && dump().contains("\"Servus Welt\""));
		a.finish();
		ArscList b = open();
		shadowOf(b).clickMenuItem(R.string.string_pool);
		assertEquals(List.of("Hello world", x, "Servus Welt"), rows(b));
	}

	@Test
	public void editColour() throws Exception {
		ArscList a = open();
		// The path goes package, color (row 1), default, c, which reaches the one colour value.
		for (int p : new int[] { 0, 1, 0, 0 })
			row(a, p);
		assertEquals(List.of("#ff112233"), rows(a));
		row(a, 0);
		// Item 0 opens the hex editor, with four fields of one byte each. Read from editText4 down
		// to editText1, they give alpha, red, green and blue.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		String hex = "";
		for (int id : new int[] { R.id.editText4, R.id.editText3, R.id.editText2, R.id.editText1 })
			hex += ((EditText) dialog().findViewById(id)).getText();
		assertEquals("ff112233", hex);
		// Only editText1, the blue byte, is typed into. The text ends in 44, and the colour then
		// shows blue 0x44 with the other bytes unchanged.
		type("8000000z44");
		assertEquals(List.of("#ff112244"), rows(a));
		row(a, 0);
		// Item 1 opens the slider editor, whose bars start at the current bytes: red 0x11 and blue
		// 0x44.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		SeekBar r = (SeekBar) dialog().findViewById(R.id.seekBar1), al = (SeekBar) dialog().findViewById(R.id.seekBar4);
		assertEquals(0x11, r.getProgress());
		assertEquals(0x44, ((SeekBar) dialog().findViewById(R.id.seekBar3)).getProgress());
		r.setProgress(0xaa);
		al.setProgress(0x80);
		// Red 0xaa is 170, green 0x22 is 34, blue 0x44 is 68 and alpha 0x80 is 128. Once
		// confirmed, this gives #80aa2244.
		assertEquals("R:170\nG:34\nB:68\nA:128", ((TextView) dialog().findViewById(R.id.textView1)).getText().toString());
		click(R.id.ok);
		assertEquals(List.of("#80aa2244"), rows(a));
		shadowOf(a).clickMenuItem(R.string.save);
		waitFor(() -> a.getString(R.string.save_s).equals(toast()));
		assertTrue(dump().contains("(color) #80aa2244"));
	}

	@Test
	public void filterAndSearch() throws Exception {
		ArscList a = open();
		shadowOf(a).clickMenuItem(R.string.filtrate);
		click(R.id.cancel);
		// After the filter dialog is cancelled, the list has three rows, the number of strings in
		// the pool.
		assertEquals(3, a.getListView().getCount());
		shadowOf(a).clickMenuItem(R.string.filtrate);
		// WEL matches Hallo Welt whatever the case, and the filtered row can still be edited in
		// place.
		type("WEL");
		assertEquals(List.of("Hallo Welt"), rows(a));
		row(a, 0);
		type("Hallo Welt!");
		assertEquals(List.of("Hallo Welt!"), rows(a));
		a.onBackPressed();
		shadowOf(a).clickMenuItem(R.string.search_string);
		// An empty search is not accepted, and the dialog stays open for the next query.
		type("");
		assertTrue(dialog().isShowing());
		type("OPEN");
		// Search results show type and name before the value, and the title switches to the search
		// label.
		assertEquals(List.of("string/b: Open file"), rows(a));
		assertEquals(a.getString(R.string.search_string), a.title.getText().toString());
		shadowOf(a).clickMenuItem(R.string.filtrate);
		// An empty filter over the results shows every string row again, the German edit included.
		type("");
		assertEquals(List.of("string/a: Hello world", "string/b: Open file", "string/a: Hallo Welt!"), rows(a));
	}

	@Test
	public void leaveWithChanges() throws Exception {
		ArscList a = open();
		shadowOf(a).clickMenuItem(R.string.string_pool);
		row(a, 0);
		type("Hi");
		// An edited pool string marks the table as changed, so leaving asks whether to save.
		a.onBackPressed();
		arsc.delete();
		// A directory in place of the file makes the save fail; the failure toast appears and the
		// editor stays open.
		arsc.mkdir();
		a.onBackPressed();
		click(R.id.ok);
		waitFor(() -> a.getString(R.string.save_f).equals(toast()));
		assertFalse(a.isFinishing());
		arsc.delete();
		// With the directory gone the save succeeds, the editor finishes with RESULT_OK and the
		// dump holds the new text.
		a.onBackPressed();
		click(R.id.ok);
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(dump().contains("\"Hi\""));
	}

	@Test
	public void translateByHand() throws Exception {
		ArscList a = open();
		shadowOf(a).clickMenuItem(R.string.translation_model);
		TranslationMode t = start(a, TranslationMode.class);
		// The translation screen started from the editor offers the table's two configs.
		assertEquals(List.of("default", "de"), t.configNames);
		// Choosing de and then its first row opens a dialog with the existing German text and a
		// field for the new one.
		row(t, 1);
		row(t, 0);
		assertEquals("Hallo Welt", ((EditText) dialog().findViewById(R.id.editText1)).getText().toString());
		((EditText) dialog().findViewById(R.id.editText2)).setText("Servus");
		click(R.id.ok);
		// The new text shows in the row at once. Leaving and confirming returns the screen to its
		// config choice and writes the value into the table, which is now marked as changed.
		assertEquals("Servus", ((TextView) t.adapter.getView(0, null, null).findViewById(R.id.textView3)).getText().toString());
		t.onBackPressed();
		click(R.id.ok);
		assertTrue(t.choosingConfig);
		shadowOf(a).clickMenuItem(R.string.string_pool);
		assertEquals(List.of("Hello world", "Open file", "Servus"), rows(a));
		assertTrue(a.isChanged);
	}

	static void google(TranslationMode t, boolean skip) {
		// Opens the online translation dialog, picks the second language entry and sets checkBox1,
		// which keeps rows that already have a translation.
		shadowOf(t).clickMenuItem(R.string.google_translate);
		((Spinner) dialog().findViewById(R.id.spinner2)).setSelection(1);
		((CheckBox) dialog().findViewById(R.id.checkBox1)).setChecked(skip);
		click(R.id.ok);
	}

	@Test
	public void googleTranslate() throws Exception {
		TranslateServer s = new TranslateServer();
		// The translation URL points at a local test server. As the assertions show, its replies
		// reverse each word and prefix en:.
		Main.ini.edit().putString("translate_url", s.url()).commit();
		ArscList a = open();
		shadowOf(a).clickMenuItem(R.string.translation_model);
		TranslationMode t = start(a, TranslationMode.class);
		row(t, 0);
		// hold keeps the server from answering, so the progress dialog stays on the first of two
		// rows until Back cancels it.
		s.hold = true;
		google(t, false);
		Dialog p = dialog();
		waitFor(() -> ((TextView) p.findViewById(R.id.title)).getText().toString().startsWith("1/2 Hello"));
		p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		s.hold = false;
		waitFor(() -> !p.isShowing());
		// Cancelling after the first request leaves the second row untranslated.
		assertArrayEquals(new String[] { "en:olleH dlrow", null }, t.rightS);
		// A 500 reply shows the HTTP error toast and closes the dialog.
		s.status = 500;
		google(t, false);
		waitFor(() -> t.getString(R.string.http_error).equals(toast()) && !dialog().isShowing());
		s.status = 200;
		row(t, 0);
		((EditText) dialog().findViewById(R.id.editText2)).setText("Hallo");
		click(R.id.ok);
		// With skip set, the row given Hallo by hand is left alone and only the second row is
		// translated.
		google(t, true);
		waitFor(() -> !dialog().isShowing());
		assertArrayEquals(new String[] { "Hallo", "en:nepO elif" }, t.rightS);
		t.onBackPressed();
		click(R.id.ok);
		shadowOf(a).clickMenuItem(R.string.save);
		waitFor(() -> a.getString(R.string.save_s).equals(toast()));
		// Saving stores the translated value in the table, where aapt reads it.
		assertTrue(dump().contains("\"en:nepO elif\""));
		s.stop();
	}
}
