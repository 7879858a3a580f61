package app.prinotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import bin.mv.R;

import org.jf.dexlib2.DexFileFactory;
import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.iface.Field;
import org.jf.dexlib2.iface.Method;
import org.jf.smali.Smali;
import org.jf.smali.SmaliOptions;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

public class DexTest extends AppTestBase {
	static final String[] SRC = {
			".class public La/b/Main;\n.super Ljava/lang/Object;\n.implements Ljava/lang/Runnable;\n.source \"Main.java\"\n"
					+ ".field public static final L:J = 0x5L\n.field static S:Ljava/lang/String; = \"hi\"\n.field count:I\n"
					+ ".method public constructor <init>()V\n.registers 1\ninvoke-direct {p0}, Ljava/lang/Object;-><init>()V\nreturn-void\n.end method\n"
					+ ".method public run()V\n.registers 2\nconst-string v0, \"hello world\"\nreturn-void\n.end method\n",
			".class public La/c/Util;\n.super Ljava/lang/Object;\n"
					+ ".method public static make()Ljava/lang/Object;\n.registers 1\nnew-instance v0, La/b/Main;\n"
					+ "invoke-direct {v0}, La/b/Main;-><init>()V\nreturn-object v0\n.end method\n",
			".class La/c/Gone;\n.super Ljava/lang/Object;\n" };
	File dex;

	@Override
	protected void prepare(File sd) throws Exception {
		File src = Files.createTempDirectory("smali").toFile();
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < SRC.length; i++) {
			File f = new File(src, i + ".smali");
			Files.write(f.toPath(), SRC[i].getBytes());
			l.add(f.getPath());
		}
		SmaliOptions o = new SmaliOptions();
		o.outputDexFile = (dex = new File(sd, "t.dex")).getPath();
		assertTrue(Smali.assemble(o, l));
	}

	/** The activity that a started last, running. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity a) throws Exception {
		Intent[] i = new Intent[1];
		waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
		return (T) Robolectric.buildActivity(Class.forName(i[0].getComponent().getClassName()).asSubclass(Activity.class), i[0]).setup().get();
	}

	static List<String> rows(ListActivity a) {
		List<String> r = new ArrayList<String>();
		ListView l = a.getListView();
		for (int p = 0; p < l.getAdapter().getCount(); p++) {
			View v = l.getAdapter().getView(p, null, l);
			TextView t = v.findViewById(R.id.list_item_title);
			r.add((t == null ? (TextView) v.findViewById(R.id.text) : t).getText().toString());
		}
		return r;
	}

	static void row(ListActivity a, String name) {
		int p = rows(a).indexOf(name);
		ListView l = a.getListView();
		l.performItemClick(l.getAdapter().getView(p, null, l), p, p);
	}

	static void longRow(ListActivity a, String name) {
		int p = rows(a).indexOf(name);
		ListView l = a.getListView();
		l.getOnItemLongClickListener().onItemLongClick(l, null, p, p);
	}

	static void set(Activity a, int id, String s) {
		((EditText) (a == null ? dialog().findViewById(id) : a.findViewById(id))).setText(s);
	}

	static String get(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Leaves a with its changes saved, and hands its result to parent. */
	static void saveBack(Activity a, Activity parent) {
		a.onBackPressed();
		click(R.id.ok);
		assertTrue(a.isFinishing());
		shadowOf(parent).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), null);
	}

	ClassList open() throws Exception {
		tap(Main.getFL(), "t.dex");
		click(R.id.w_own);
		click(R.id.w_dex);
		return next(main);
	}

	/** Taps the rows names from the editor's root, then leaves it with the dex saved. */
	<T extends Activity> T go(ClassList cl, String... names) throws Exception {
		for (String n : names)
			row(cl, n);
		return next(cl);
	}

	TreeMap<String, ClassDef> save(ClassList cl) throws Exception {
		while (!cl.isFinishing()) {
			cl.onBackPressed();
			if (ClassList.isChanged && cl.mAdapter.showRoot)
				click(R.id.ok);
		}
		waitFor(() -> !ClassList.isChanged);
		TreeMap<String, ClassDef> m = new TreeMap<String, ClassDef>();
		for (ClassDef c : DexFileFactory.loadDexFile(dex, null).getClasses())
			m.put(c.getType(), c);
		return m;
	}

	@Test
	public void browse() throws Exception {
		ClassList cl = open();
		assertEquals(Arrays.asList("Classes", "String pool", "Search classes", "Advanced search"), rows(cl));
		row(cl, "Classes");
		assertEquals(Arrays.asList("a/"), rows(cl));
		row(cl, "a/");
		row(cl, "c/");
		assertEquals("/a/c/", cl.getTitle().toString());
		assertEquals(Arrays.asList("Gone", "Util"), rows(cl));
		cl.onBackPressed();
		assertEquals(Arrays.asList("b/", "c/"), rows(cl));
		cl.onBackPressed();
		cl.onBackPressed();
		assertEquals("Classes", rows(cl).get(0));
		row(cl, "Classes");
		assertEquals(Arrays.asList("a/"), rows(cl));
		ClassItem ci = go(cl, "a/", "b/", "Main");
		assertEquals("La/b/Main;", ci.getTitle().toString());
		assertEquals(Arrays.asList("Class info", "Fields", "Methods", "Search"), rows(ci));
		cl.onBackPressed();
		cl.onBackPressed();
		cl.onBackPressed();
		cl.onBackPressed();
		assertTrue(cl.isFinishing());
	}
}
