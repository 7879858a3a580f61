package app.prinotor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import bin.mv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ArscTest extends AppTestBase {
	File arsc;

	@Override
	protected void prepare(File sd) throws Exception {
		File d = Files.createTempDirectory("res").toFile();
		put(d, "AndroidManifest.xml", "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"t.a\"/>");
		put(d, "res/values/v.xml", "<resources><string name=\"a\">Hello world</string><string name=\"b\">Open file</string><color name=\"c\">#ff112233</color></resources>");
		put(d, "res/values-de/v.xml", "<resources><string name=\"a\">Hallo Welt</string></resources>");
		aapt(d, "package", "-M", "AndroidManifest.xml", "-S", "res", "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "a.apk");
		ZipFile z = new ZipFile(new File(d, "a.apk"));
		arsc = new File(sd, "resources.arsc");
		Files.copy(z.getInputStream(z.getEntry("resources.arsc")), arsc.toPath());
		z.close();
	}

	static void put(File d, String name, String s) throws Exception {
		File f = new File(d, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), s.getBytes());
	}

	static String aapt(File d, String... a) throws Exception {
		List<String> c = new ArrayList<String>(List.of("aapt"));
		c.addAll(List.of(a));
		Process p = new ProcessBuilder(c).directory(d).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	/** What aapt reads in the saved file. */
	String dump() throws Exception {
		File d = Files.createTempDirectory("dump").toFile();
		ZipOutputStream z = new ZipOutputStream(new java.io.FileOutputStream(new File(d, "x.zip")));
		z.putNextEntry(new ZipEntry("resources.arsc"));
		z.write(Files.readAllBytes(arsc.toPath()));
		z.close();
		return aapt(d, "dump", "--values", "resources", "x.zip");
	}

	ArscList open() throws Exception {
		tap(Main.fl1, "resources.arsc");
		click(R.id.w_own);
		click(R.id.w_arsc);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(ArscList.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static <T extends Activity> T start(Activity a, Class<T> c) {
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
		l.performItemClick(l.getAdapter().getView(p, null, l), p, p);
	}

	static void type(String s) {
		((EditText) dialog().findViewById(R.id.editText1)).setText(s);
		click(R.id.ok);
	}

	@Test
	public void browse() throws Exception {
		ArscList a = open();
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
		for (int i = 0; i < 4; i++)
			a.onBackPressed();
		assertEquals(List.of("t.a"), rows(a));
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
