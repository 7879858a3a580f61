/*
 * Robolectric tests that open files from the left pane in the app's editors and check both the
 * views and the bytes written back. The files are compiled manifest XML made by aapt, text in
 * UTF-8 and GBK, a zip entry and a shell script. prepare writes every fixture into sd. Each test
 * picks a file through choose, open or editInZip, takes the started activity with next, and waits
 * for it to load before acting.
 */
package app.prinotor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.file.FileList;
import bin.mv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class EditorsTest extends AppTestBase {
	/**
	 * Multibyte text ahead of the ASCII words in u.txt and g.txt; its length c is where the first
	 * "cat" starts in textEditor.
	 */
	static final String ZH = "文件管理器可以复制、移动和删除文件，还能浏览压缩包里的内容。这是一段用来检测编码的中文文本。";
	// The script waits (10 s at most) for the file s.sh.go.
	static final String SH = "echo hello\necho oops >&2\nfor i in $(seq 100); do [ -e \"$0.go\" ] && break; sleep 0.1; done\n";
	File tmp;

	/**
	 * m.xml is the compiled AndroidManifest.xml taken out of an aapt-built a.apk, so the app meets
	 * binary XML; p.xml is text XML, and t.zip holds a.txt with "old".
	 */
	@Override
	protected void prepare(File sd) throws Exception {
		tmp = Files.createTempDirectory("ax").toFile();
		Files.write(new File(tmp, "AndroidManifest.xml").toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"a.b\">"
				+ "<application android:label=\"Hello\"/></manifest>").getBytes());
		aapt("package", "-M", "AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "a.apk");
		Files.copy(read(new File(tmp, "a.apk"), "AndroidManifest.xml"), new File(sd, "m.xml").toPath());
		Files.write(new File(sd, "p.xml").toPath(), "<a/>".getBytes());
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(sd, "t.zip")));
		z.putNextEntry(new ZipEntry("a.txt"));
		z.write("old".getBytes());
		z.close();
		Files.write(new File(sd, "s.sh").toPath(), SH.getBytes());
		Files.write(new File(sd, "u.txt").toPath(), (ZH + "cat").getBytes("UTF-8"));
		Files.write(new File(sd, "g.txt").toPath(), (ZH + "cat dog cat").getBytes("GBK"));
	}

	/**
	 * Reading the entry fully inside the try keeps the returned stream usable after the ZipFile
	 * closes.
	 */
	static InputStream read(File zip, String name) throws Exception {
		try (ZipFile z = new ZipFile(zip)) {
			return new ByteArrayInputStream(z.getInputStream(z.getEntry(name)).readAllBytes());
		}
	}

	/**
	 * Runs aapt in tmp with stderr merged into stdout and reads all output before waitFor, so a
	 * full pipe cannot stall it; a non-zero exit fails with that output as the message.
	 */
	String aapt(String... args) throws Exception {
		String[] c = new String[args.length + 1];
		c[0] = "aapt";
		System.arraycopy(args, 0, c, 1, args.length);
		Process p = new ProcessBuilder(c).directory(tmp).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	/** Long press, Open, the app's own viewers, then the button id. */
	static void choose(String name, int id) {
		longPress(Main.fl1, name);
		click(R.id.menu_open);
		click(R.id.w_own);
		click(id);
	}

	/**
	 * Consumes the last intent Main.m started, checks its target class, and builds that activity
	 * with the same intent through setup.
	 */
	static <T extends Activity> T next(Class<T> c) {
		Intent i = shadowOf(Main.m).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	@Test
	public void binaryXml() throws Exception {
		choose("m.xml", R.id.w_xml);
		ListTextEditor ed = next(ListTextEditor.class);
		waitFor(() -> ed.adapter != null);
		ListView lv = ed.getListView();
		int p = ed.list.indexOf("Hello");
		lv.performItemClick(null, p, p);
		((EditText) dialog().findViewById(R.id.editText1)).setText("Hi there");
		click(R.id.ok);
		// Menu item 1 with "HI T" leaves one row, "Hi there", so the edited entry matches although
		// its case differs.
		shadowOf(ed).clickMenuItem(1);
		((EditText) dialog().findViewById(R.id.editText1)).setText("HI T");
		click(R.id.ok);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Hi there", lv.getAdapter().getItem(0));
		shadowOf(ed).clickMenuItem(0);
		assertEquals("Saved", toast());
		// aapt dump reads only from a zip, so the saved m.xml is wrapped in b.apk, and its tree
		// must now hold "Hi there" as a value.
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(tmp, "b.apk")));
		z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
		z.write(Files.readAllBytes(new File(sd, "m.xml").toPath()));
		z.close();
		assertTrue(aapt("dump", "xmltree", "b.apk", "AndroidManifest.xml").contains("=\"Hi there\""));
		// p.xml is text XML, so the same button leads to the plain Editor that open expects.
		choose("p.xml", R.id.w_xml);
		assertEquals("<a/>", open(null).et.getText().toString());
	}

	/** Taps name (unless null) and waits for the editor to load the file. */
	Editor open(String name) throws Exception {
		if (name != null)
			tap(Main.fl1, name);
		Editor ed = next(Editor.class);
		// ed.code shows the detected charset name, so a non-empty value marks the load as done.
		waitFor(() -> ed.code.length() > 0);
		return ed;
	}

	@Test
	public void readingMode() throws Exception {
		Main.ini.edit().putString("editeorlook", "2").commit();
		Editor ed = open("u.txt");
		assertFalse(ed.et.isFocusable());
		shadowOf(ed).clickMenuItem(1);
		assertTrue(ed.et.isFocusable());
	}

	@Test
	public void textEditor() throws Exception {
		Editor ed = open("u.txt");
		assertEquals(ZH + "cat", ed.et.getText().toString());
		assertEquals("UTF-8", ed.code.getText().toString());
		ed = open("g.txt");
		assertEquals(ZH + "cat dog cat", ed.et.getText().toString());
		assertTrue(ed.code.getText().toString().startsWith("GB"));
		// Pairs of button and expected selection start, with -1 meaning a "Not found" toast. Next
		// finds c, then c+8, then misses. Another Next starts again at c, Last from c misses, and
		// the following Last wraps to c+8.
		int c = ZH.length();
		ed.et1.setText("cat");
		int[] finds = { R.id.next, c, R.id.next, c + 8, R.id.next, -1, R.id.next, c, R.id.last, -1, R.id.last, c + 8 };
		for (int i = 0; i < finds.length; i += 2) {
			ed.findViewById(finds[i]).performClick();
			assertEquals(finds[i + 1] == -1 ? "Not found" : null, toast());
			if (finds[i + 1] != -1)
				assertEquals(finds[i + 1], ed.et.getSelectionStart());
			ShadowToast.reset();
		}
		ed.et2.setText("cow");
		ed.findViewById(R.id.replaceAll).performClick();
		waitFor(() -> toast() != null);
		assertEquals("Replaced 2 times", toast());
		shadowOf(ed).clickMenuItem(0);
		assertArrayEquals((ZH + "cow dog cow").getBytes("GBK"), Files.readAllBytes(new File(sd, "g.txt").toPath()));
		// a find that overlaps itself: text put in is not searched again
		ed.et.setText("    ");
		// Four spaces with "  " replaced by " " match at 0 and 2 only, so two replacements leave
		// two spaces.
		ed.et1.setText("  ");
		ed.et2.setText(" ");
		ShadowToast.reset();
		ed.findViewById(R.id.replaceAll).performClick();
		waitFor(() -> toast() != null);
		assertEquals("Replaced 2 times", toast());
		assertEquals("  ", ed.et.getText().toString());
		// The append leaves unsaved text, so Back brings up a prompt; Cancel there still finishes
		// the editor.
		ed.et.append("!");
		ed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
		click(R.id.cancel);
		assertTrue(ed.isFinishing());
	}

	/** Opens a.txt of the zip in the left pane, saves t in it and comes back to the list. */
	Editor editInZip(String t) throws Exception {
		FileList fl = Main.fl1;
		waitList(fl);
		int p = 0;
		// Inside a zip the pane lists entries in zfiles, so a.txt is found by its index there.
		while (!fl.zfiles.get(p).getName().equals("a.txt"))
			p++;
		fl.lv.performItemClick(fl.adapter.getView(p, null, fl.lv), p, p);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Editor ed = next(Editor.class);
		waitFor(() -> ed.code.length() > 0);
		ed.et.setText(t);
		shadowOf(ed).clickMenuItem(0);
		// Hands the editor's result back to main, which then shows the OK/Cancel prompt the
		// callers answer.
		shadowOf(main).receiveResult(ed.getIntent(), shadowOf(ed).getResultCode(), null);
		return ed;
	}

	@Test
	public void zipEntry() throws Exception {
		File zip = new File(sd, "t.zip");
		tap(Main.fl1, "t.zip");
		// a.txt is plain ASCII: it is edited and saved as UTF-8
		editInZip("Grüße 中文");
		click(R.id.ok);
		waitFor(() -> "Archive updated".equals(toast()));
		assertEquals("Grüße 中文", new String(read(zip, "a.txt").readAllBytes(), "UTF-8"));
		// Cancel leaves the zip as it was and deletes the editor's working file f.
		File f = editInZip("no").file;
		click(R.id.cancel);
		assertFalse(f.exists());
		assertEquals("Grüße 中文", new String(read(zip, "a.txt").readAllBytes(), "UTF-8"));
	}

	@Test
	public void script() throws Exception {
		choose("s.sh", R.id.w_execute);
		click(R.id.execute);
		ExcuSh ex = next(ExcuSh.class);
		// Output shows while the script still loops with the progress bar up; creating s.sh.go
		// ends the loop and the run.
		waitFor(() -> ex.tv.getText().toString().equals("hello\noops\n"));
		assertEquals(View.VISIBLE, ex.findViewById(R.id.progressBar1).getVisibility());
		new File(sd, "s.sh.go").createNewFile();
		waitFor(() -> "Script finished".equals(toast()));
		assertEquals("hello\noops\n", ex.tv.getText().toString());
		choose("s.sh", R.id.w_execute);
		click(R.id.w_text);
		assertEquals(SH, open(null).et.getText().toString());
	}
}
