/*
 * Drives the dex editor through its screens against a three-class dex assembled with smali, then
 * reloads the saved dex with dexlib2 to check what each edit wrote. The helpers find list rows by
 * the text they show, build whichever activity the last screen started, and hand a finished
 * editor's result back to its parent with receiveResult, because each screen is built on its own
 * from its intent. Edits reach the file only after save walks the class list back to its root,
 * leaves it and confirms. leaveWithoutSaving checks that declining leaves the bytes unchanged.
 */
package app.prinotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.jf.dexlib2.iface.instruction.Instruction;
import org.jf.dexlib2.iface.instruction.ReferenceInstruction;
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
	/**
	 * Main is public, implements Runnable and has a long constant L of 5, a static string S of
	 * "hi", an int field count, a constructor and a run method that loads "hello world". Util.make
	 * creates a Main, so Util refers to Main. Gone sits in the default package.
	 */
	static final String[] SRC = {
			".class public La/b/Main;\n.super Ljava/lang/Object;\n.implements Ljava/lang/Runnable;\n.source \"Main.java\"\n"
					+ ".field public static final L:J = 0x5L\n.field static S:Ljava/lang/String; = \"hi\"\n.field count:I\n"
					+ ".method public constructor <init>()V\n.registers 1\ninvoke-direct {p0}, Ljava/lang/Object;-><init>()V\nreturn-void\n.end method\n"
					+ ".method public run()V\n.registers 2\nconst-string v0, \"hello world\"\nreturn-void\n.end method\n",
			".class public La/c/Util;\n.super Ljava/lang/Object;\n"
					+ ".method public static make()Ljava/lang/Object;\n.registers 1\nnew-instance v0, La/b/Main;\n"
					+ "invoke-direct {v0}, La/b/Main;-><init>()V\nreturn-object v0\n.end method\n",
			".class LGone;\n.super Ljava/lang/Object;\n" };
	File dex;

	@Override
	protected void prepare(File sd) throws Exception {
		File src = Files.createTempDirectory("smali").toFile();
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < SRC.length; i++) {
			// Each source goes into its own numbered file, and all of them are assembled together
			// into one dex.
			File f = new File(src, i + ".smali");
			Files.write(f.toPath(), SRC[i].getBytes());
			l.add(f.getPath());
		}
		SmaliOptions o = new SmaliOptions();
		// The dex is written into the test storage as t.dex and kept in dex for later reads.
		o.outputDexFile = (dex = new File(sd, "t.dex")).getPath();
		assertTrue(Smali.assemble(o, l));
	}

	/** The activity that a started last, running. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity a) throws Exception {
		Intent[] i = new Intent[1];
		// The lambda stores the intent it finds, so the activity is built from that same intent
		// once one has started.
		waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
		// The class to build comes from the intent's component name.
		return (T) Robolectric.buildActivity(Class.forName(i[0].getComponent().getClassName()).asSubclass(Activity.class), i[0]).setup().get();
	}

	static List<String> rows(ListActivity a) {
		List<String> r = new ArrayList<String>();
		ListView l = a.getListView();
		for (int p = 0; p < l.getAdapter().getCount(); p++) {
			View v = l.getAdapter().getView(p, null, l);
			// A row is either a TextView itself, a view with list_item_title, or a view whose text
			// sits in R.id.text, tried in that order.
			TextView t = v instanceof TextView ? (TextView) v : v.findViewById(R.id.list_item_title);
			r.add((t == null ? (TextView) v.findViewById(R.id.text) : t).getText().toString());
		}
		return r;
	}

	static void row(ListActivity a, String name) {
		// The first row whose shown text equals name is used.
		int p = rows(a).indexOf(name);
		ListView l = a.getListView();
		l.performItemClick(l.getAdapter().getView(p, null, l), p, p);
	}

	static void longRow(ListActivity a, String name) {
		int p = rows(a).indexOf(name);
		ListView l = a.getListView();
		// Calls the list's long-click listener directly with the row's position, passing no view.
		l.getOnItemLongClickListener().onItemLongClick(l, null, p, p);
	}

	static void del(ListActivity a, String name) {
		longRow(a, name);
		click(R.id.delete);
		click(R.id.ok);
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
		// The result is passed to parent with receiveResult, as if the child had returned to it.
		shadowOf(parent).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), null);
	}

	ClassList open() throws Exception {
		// Opens t.dex from the file list through the own editor's dex entry.
		tap(Main.getFL(), "t.dex");
		click(R.id.w_own);
		click(R.id.w_dex);
		return next(main);
	}

	/** Taps the rows names in the editor, and returns the screen that the last one starts. */
	<T extends Activity> T go(ListActivity a, String... names) throws Exception {
		for (String n : names)
			row(a, n);
		return next(a);
	}

	/** Leaves the editor with its changes saved, and reads the dex back. */
	TreeMap<String, ClassDef> save(ClassList cl) throws Exception {
		// showRoot marks the class list's first screen. Back from there asks whether to save, and
		// ok confirms before the dex is reloaded.
		while (!cl.mAdapter.showRoot)
			cl.onBackPressed();
		cl.onBackPressed();
		click(R.id.ok);
		waitFor(() -> "Saved".equals(toast()));
		TreeMap<String, ClassDef> m = new TreeMap<String, ClassDef>();
		for (ClassDef c : DexFileFactory.loadDexFile(dex, null).getClasses())
			m.put(c.getType(), c);
		return m;
	}

	static Method method(ClassDef c, String name) {
		for (Method m : c.getMethods())
			if (m.getName().equals(name))
				return m;
		return null;
	}

	/** The references (strings, types, members) of a method's code. */
	static String refs(ClassDef c, String name) {
		StringBuilder s = new StringBuilder();
		for (Instruction i : method(c, name).getImplementation().getInstructions())
			if (i instanceof ReferenceInstruction)
				s.append(((ReferenceInstruction) i).getReference()).append(' ');
		return s.toString();
	}

	/** The title that the screen's title bar shows. */
	static String shown(Activity a) {
		return ((TextView) a.findViewById(android.R.id.title)).getText().toString();
	}

	@Test
	public void browse() throws Exception {
		ClassList cl = open();
		// The root lists four entries, and a long press on Classes opens no dialog.
		assertEquals(Arrays.asList("Classes", "String pool", "Search classes", "Advanced search"), rows(cl));
		longRow(cl, "Classes");
		assertFalse(dialog().isShowing());
		row(cl, "Classes");
		// Packages carry a trailing slash, and Gone sits at the top level.
		assertEquals(Arrays.asList("a/", "Gone"), rows(cl));
		row(cl, "a/");
		row(cl, "c/");
		// The title shows the current package path.
		assertEquals("/a/c/", shown(cl));
		assertEquals(Arrays.asList("Util"), rows(cl));
		cl.onBackPressed();
		assertEquals(Arrays.asList("b/", "c/"), rows(cl));
		cl.onBackPressed();
		cl.onBackPressed();
		assertEquals("Classes", rows(cl).get(0));
		row(cl, "Classes");
		assertEquals(Arrays.asList("a/", "Gone"), rows(cl));
		ClassItem ci = go(cl, "a/", "b/", "Main");
		assertEquals("La/b/Main;", shown(ci));
		assertEquals(Arrays.asList("Class info", "Fields", "Methods", "Search"), rows(ci));
		// Back walks from /a/b/ to /a/, then to /, then to the root list, and the fourth press
		// finishes the editor.
		cl.onBackPressed();
		cl.onBackPressed();
		cl.onBackPressed();
		cl.onBackPressed();
		assertTrue(cl.isFinishing());
	}

	@Test
	public void renameAndDelete() throws Exception {
		ClassList cl = open();
		for (String n : new String[] { "Classes", "a/", "b/" })
			row(cl, n);
		// Renaming Main to Hello keeps it in a/b/.
		longRow(cl, "Main");
		click(R.id.rename);
		set(null, R.id.editText1, "Hello");
		click(R.id.ok);
		assertEquals(Arrays.asList("Hello"), rows(cl));
		cl.onBackPressed();
		// Renaming c/ to b clashes with the existing b/ and is refused with a toast; d is then
		// accepted.
		longRow(cl, "c/");
		click(R.id.rename);
		set(null, R.id.editText1, "b");
		click(R.id.ok);
		assertEquals("b already exists", toast());
		set(null, R.id.editText1, "d");
		click(R.id.ok);
		assertEquals(Arrays.asList("b/", "d/"), rows(cl));
		// Deleting b/ removes Hello with it, and deleting Gone leaves only a/ at the top.
		del(cl, "b/");
		assertEquals(Arrays.asList("d/"), rows(cl));
		cl.onBackPressed();
		del(cl, "Gone");
		assertEquals(Arrays.asList("a/"), rows(cl));
		TreeMap<String, ClassDef> m = save(cl);
		// Only Util survives, now in a/d/. Its make method still refers to the renamed
		// La/b/Hello;, even though that class was deleted.
		assertEquals("[La/d/Util;]", m.keySet().toString());
		assertTrue(refs(m.get("La/d/Util;"), "make").contains("La/b/Hello;-><init>()V"));
	}

	@Test
	public void search() throws Exception {
		ClassList cl = open();
		// A plain search by class name lists its matches by full path.
		row(cl, "Search classes");
		set(null, R.id.editText1, "Util");
		click(R.id.ok);
		SearchClasses sc = next(cl);
		assertEquals(Arrays.asList("a/c/Util"), rows(sc));
		assertEquals("La/c/Util;", go(sc, "a/c/Util").getTitle().toString());
		// This advanced search is limited to package a/ and method name make, which only Util has.
		row(cl, "Advanced search");
		set(null, R.id.editText1, "a/");
		set(null, R.id.editText2, "make");
		click(R.id.ok);
		assertEquals(Arrays.asList("a/c/Util"), rows(next(cl)));
		row(cl, "Advanced search");
		// With radio1 chosen and J in the third field only Main matches, the one class with a
		// field of type J.
		click(R.id.radio1);
		set(null, R.id.editText3, "J");
		click(R.id.ok);
		assertEquals(Arrays.asList("a/b/Main"), rows(next(cl)));
	}

	@Test
	public void stringPool() throws Exception {
		ClassList cl = open();
		ListTextEditor le = go(cl, "String pool");
		// Editing a pool entry changes every use of that string: the const-string in run and the
		// name of the field count.
		for (String[] e : new String[][] { { "hello world", "bye" }, { "count", "total" } }) {
			row(le, e[0]);
			set(null, R.id.editText1, e[1]);
			click(R.id.ok);
		}
		// Menu item 0 finishes the pool editor, and its result is passed back to the class list by
		// hand.
		shadowOf(le).clickMenuItem(0);
		assertTrue(le.isFinishing());
		shadowOf(cl).receiveResult(le.getIntent(), shadowOf(le).getResultCode(), null);
		ClassDef c = save(cl).get("La/b/Main;");
		assertTrue(refs(c, "run").contains("bye"));
		assertEquals("total", c.getInstanceFields().iterator().next().getName());
	}

	ClassItem main(ClassList cl) throws Exception {
		return go(cl, "Classes", "a/", "b/", "Main");
	}

	@Test
	public void classInfo() throws Exception {
		ClassList cl = open();
		ClassInfoEditor ed = go(main(cl), "Class info");
		// Flags are shown as words, types as descriptors, and the source file by its name.
		assertEquals("public", get(ed, R.id.access_flags_edit));
		assertEquals("Ljava/lang/Object;", get(ed, R.id.super_class_edit));
		assertEquals("Ljava/lang/Runnable;", get(ed, R.id.interface_edit));
		assertEquals("Main.java", get(ed, R.id.source_file_edit));
		set(ed, R.id.access_flags_edit, "public final");
		set(ed, R.id.interface_edit, "");
		set(ed, R.id.source_file_edit, "M.java");
		ed.onBackPressed();
		click(R.id.ok);
		assertTrue(ed.isFinishing());
		ClassDef c = save(cl).get("La/b/Main;");
		// public final is 0x1 | 0x10 = 0x11, and the empty interface field removed Runnable.
		assertEquals(0x11, c.getAccessFlags());
		assertEquals(0, c.getInterfaces().size());
		assertEquals("M.java", c.getSourceFile());
	}

	@Test
	public void fields() throws Exception {
		ClassList cl = open();
		FieldList fl = go(main(cl), "Fields");
		// Fields are listed by name: L, S, count.
		assertEquals(Arrays.asList("L", "S", "count"), rows(fl));
		FieldItemEditor fe = go(fl, "L");
		assertEquals("J", get(fe, R.id.field_descriptor_edit));
		assertEquals("5", get(fe, R.id.field_value_edit));
		assertEquals("public static final", get(fe, R.id.access_flags_edit));
		set(fe, R.id.field_value_edit, "x");
		saveBack(fe, fl);
		fe = go(fl, "L");
		assertEquals("0", get(fe, R.id.field_value_edit));
		set(fe, R.id.field_value_edit, "7");
		saveBack(fe, fl);
		shadowOf(fl).clickMenuItem(0);
		FieldItemNew fn = next(fl);
		set(fn, R.id.field_name_edit, "added");
		set(fn, R.id.field_descriptor_edit, "Q");
		set(fn, R.id.field_value_edit, "3");
		set(fn, R.id.access_flags_edit, "static");
		fn.onBackPressed();
		click(R.id.ok);
		assertEquals("Save failed", toast());
		set(fn, R.id.field_descriptor_edit, "I");
		saveBack(fn, fl);
		// The new field takes its place in name order, before count.
		assertEquals(Arrays.asList("L", "S", "added", "count"), rows(fl));
		// A long press followed by ok deletes count.
		longRow(fl, "count");
		click(R.id.ok);
		assertEquals(Arrays.asList("L", "S", "added"), rows(fl));
		ClassDef c = save(cl).get("La/b/Main;");
		List<String> v = new ArrayList<String>();
		for (Field f : c.getFields())
			v.add(f.getName() + "=" + f.getInitialValue());
		// The initial values read back as L 0x7 and added 0x3, and S keeps its string.
		assertEquals("[L=0x7, S=\"hi\", added=0x3]", v.toString());
	}

	@Test
	public void methods() throws Exception {
		ClassList cl = open();
		MethodList ml = go(main(cl), "Methods");
		assertEquals(Arrays.asList("<init>", "run"), rows(ml));
		row(ml, "run");
		// Item 0 of the row dialog opens the signature editor, where run shows the 2 registers it
		// was assembled with.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		MethodItemEditor me = next(ml);
		assertEquals("()V", get(me, R.id.method_descriptor_edit));
		assertEquals("public", get(me, R.id.access_flags_edit));
		assertEquals("2", get(me, R.id.register_count_edit));
		set(me, R.id.method_name_edit, "go");
		set(me, R.id.method_descriptor_edit, "(I)V");
		set(me, R.id.register_count_edit, "3");
		saveBack(me, ml);
		shadowOf(ml).clickMenuItem(0);
		MethodItemNew mn = next(ml);
		set(mn, R.id.method_name_edit, "fresh");
		set(mn, R.id.method_descriptor_edit, "()V");
		set(mn, R.id.access_flags_edit, "public static");
		set(mn, R.id.register_count_edit, "1");
		// public static is 0x1 | 0x8 = 9, which is what fresh reads back.
		saveBack(mn, ml);
		// Rows are in name order, so go follows fresh.
		assertEquals(Arrays.asList("<init>", "fresh", "go"), rows(ml));
		// Deleting <init> removes the constructor, so the saved class no longer has it.
		longRow(ml, "<init>");
		click(R.id.ok);
		assertEquals(Arrays.asList("fresh", "go"), rows(ml));
		ClassDef c = save(cl).get("La/b/Main;");
		assertEquals(null, method(c, "<init>"));
		assertEquals(9, method(c, "fresh").getAccessFlags());
		assertEquals(1, method(c, "fresh").getImplementation().getRegisterCount());
		assertEquals("[I]", method(c, "go").getParameterTypes().toString());
		assertEquals(3, method(c, "go").getImplementation().getRegisterCount());
	}

	@Test
	public void code() throws Exception {
		ClassList cl = open();
		MethodList ml = go(main(cl), "Methods");
		row(ml, "run");
		// Item 1 opens the code editor. Its text appears later, so the test waits for the
		// const-string line.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		CodeEditor ce = next(ml);
		waitFor(() -> ce.et.getText().toString().contains("const-string v0, \"hello world\""));
		String t = ce.et.getText().toString();
		ce.et.setSelection(0);
		set(ce, R.id.editText2, "hello");
		// next searches forward from the cursor and selects the match.
		ce.findViewById(R.id.next).performClick();
		assertEquals(t.indexOf("hello"), ce.et.getSelectionStart());
		// last from the match finds nothing before it. From position 0 it reaches the one match,
		// whose end lies 5 characters past its start.
		ce.findViewById(R.id.last).performClick();
		assertEquals("Not found", toast());
		ce.et.setSelection(0);
		ce.findViewById(R.id.last).performClick();
		assertEquals(t.indexOf("hello") + 5, ce.et.getSelectionEnd());
		set(ce, R.id.editText3, "bye");
		// Replace all swaps hello for bye once.
		ce.findViewById(R.id.replaceAll).performClick();
		waitFor(() -> "Replaced 1 times".equals(toast()));
		// a find that overlaps itself: text put in is not searched again
		ce.et.append("bad-opaaaa\n");
		set(ce, R.id.editText2, "aa");
		set(ce, R.id.editText3, "a");
		// In opaaaa the pairs starting at the first and third a are replaced, 2 times, which
		// leaves opaa.
		ce.findViewById(R.id.replaceAll).performClick();
		waitFor(() -> "Replaced 2 times".equals(toast()));
		assertTrue(ce.et.getText().toString().endsWith("\nbad-opaa\n"));
		ce.onBackPressed();
		click(R.id.ok);
		// bad-opaa is not a valid instruction, so saving fails until that text is removed.
		assertEquals("Save failed", toast());
		ce.et.setText(ce.et.getText().toString().replace("bad-opaa", ""));
		saveBack(ce, ml);
		// The saved run method now loads bye world.
		assertTrue(refs(save(cl).get("La/b/Main;"), "run").contains("bye world"));
	}

	@Test
	public void searchInClass() throws Exception {
		ClassList cl = open();
		ClassItem ci = main(cl);
		// Each query gives the search text, the mode's radio button and the one method expected in
		// the results.
		String[][] q = { { "WORLD", "radio0", "run" }, { "init", "radio1", "<init>" }, { "invoke-direct", "radio2", "<init>" } };
		for (String[] e : q) {
			row(ci, "Search");
			set(null, R.id.editText1, e[0]);
			// The radio id is looked up by name in R.id through reflection.
			click(R.id.class.getField(e[1]).getInt(null));
			// checkBox1 is clicked for every query before ok.
			click(R.id.checkBox1);
			click(R.id.ok);
			assertEquals(Arrays.asList(e[2]), rows(next(ci)));
		}
	}

	@Test
	public void leaveWithoutSaving() throws Exception {
		// The dex bytes before editing, compared with the file after leaving without saving.
		byte[] before = Files.readAllBytes(dex.toPath());
		ClassList cl = open();
		row(cl, "Classes");
		row(cl, "a/");
		del(cl, "b/");
		row(cl, "c/");
		del(cl, "Util");
		// With b/ deleted and Util removed from c/, the list shows the top level with only Gone,
		// under the title /.
		assertEquals(Arrays.asList("Gone"), rows(cl));
		assertEquals("/", cl.getTitle().toString());
		while (!cl.mAdapter.showRoot)
			cl.onBackPressed();
		cl.onBackPressed();
		// Cancel at the save question finishes the editor without writing the file.
		click(R.id.cancel);
		assertTrue(cl.isFinishing());
		assertTrue(Arrays.equals(before, Files.readAllBytes(dex.toPath())));
	}
}
