/*
 * Robolectric tests of the options menu and the long-press menu: sorting kept per pane and across
 * restarts, name and content search, open-with and send intents, bookmarks and home, remount, exit
 * and settings. prepare gives the three top-level files distinct sizes, times and extensions, so
 * each sort key yields its own order. Search results and bookmarks appear in a PopupWindow,
 * reached through popup, popupList and popupTap; fileNames reads a pane's file names, skipping
 * folders.
 */
package app.prinotor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.file.FileList;
import app.fileops.ShellExecutor;
import bin.mv.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class MenuTest extends AppTestBase {
	FileList l;

	@Override
	protected void prepare(File sd) throws Exception {
		new File(sd, "d").mkdir();
		put("b.txt", "bbb", 0);
		put("c.dat", "cc", 1);
		put("a.log", "a", 2);
		put("d/Hello.TXT", "a needle", 0);
		put(".h", "", 0);
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(sd, "d/p.zip")));
		z.putNextEntry(new ZipEntry("i.png"));
		// A 4x4 PNG inside d/p.zip gives the showzipimage setting an image to load.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", z);
		z.close();
	}

	void put(String n, String s, int min) throws Exception {
		File f = new File(sd, n);
		Files.write(f.toPath(), s.getBytes());
		// Every time is a fixed base plus min minutes, so b.txt is oldest and a.log newest.
		f.setLastModified(1500000000000L + min * 60000L);
	}

	@Override
	protected void start() throws Exception {
		super.start();
		l = Main.fl1;
	}

	String fileNames(FileList fl) {
		String s = "";
		for (app.file.FileInfo f : fl.files)
			s += f.isDirectory ? "" : f.Name + " ";
		return s.trim();
	}

	void sort(int radio, boolean desc) throws Exception {
		menu(R.id.menu_sort);
		click(radio);
		click(desc ? R.id.checkBox1 : R.id.checkBox2);
		click(R.id.ok);
		waitList(l);
	}

	String shown(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static ListView popupList() {
		return (ListView) popup().getContentView().findViewById(R.id.listView1);
	}

	static void popupTap(int p, boolean longPress) {
		ListView lv = popupList();
		View v = lv.getAdapter().getView(p, null, lv);
		// The long-press listener is called directly, with the row view taken from the adapter.
		if (longPress)
			lv.getOnItemLongClickListener().onItemLongClick(lv, v, p, p);
		else
			lv.performItemClick(v, p, p);
	}

	/** Waits until the row of name is highlighted. */
	void lit(FileList fl, String name) throws Exception {
		int p = position(fl, name);
		waitFor(() -> {
			// Child views are indexed from the first visible row, so p is shifted by it before the
			// colour is compared.
			View v = fl.lv.getChildAt(p - fl.lv.getFirstVisiblePosition());
			return v != null && ((TextView) v.findViewById(R.id.file_name)).getCurrentTextColor() == main.getColor(R.color.selected);
		});
	}

	@Test
	public void sortKeptPerPane() throws Exception {
		assertEquals("a.log b.txt c.dat", fileNames(l));
		// The orders match time (b 0, c 1, a 2 minutes), size (a 1, c 2, b 3 bytes) and extension
		// (dat, log, txt); checkBox1 with radioButton3 reverses the size order.
		sort(R.id.radioButton2, false);
		assertEquals("b.txt c.dat a.log", fileNames(l));
		sort(R.id.radioButton3, false);
		assertEquals("a.log c.dat b.txt", fileNames(l));
		sort(R.id.radioButton4, false);
		assertEquals("c.dat a.log b.txt", fileNames(l));
		sort(R.id.radioButton3, true);
		assertEquals("b.txt c.dat a.log", fileNames(l));
		// Only the left pane is resorted; start() restarts the app, and both panes keep their
		// orders.
		assertEquals("a.log b.txt c.dat", fileNames(Main.fl2));
		start();
		assertEquals("b.txt c.dat a.log", fileNames(l));
		assertEquals("a.log b.txt c.dat", fileNames(Main.fl2));
	}

	@Test
	public void search() throws Exception {
		menu(R.id.menu_search);
		((EditText) dialog().findViewById(R.id.editText1)).setText("HEL*txt");
		((CheckBox) dialog().findViewById(R.id.checkBox1)).setChecked(false);
		// With checkBox1 off, "HEL*txt" misses Hello.TXT; with it on, the same pattern finds it,
		// so the box controls case matching.
		click(R.id.ok);
		waitFor(() -> popup() != null && popup().isShowing());
		assertEquals(0, popupList().getCount());
		menu(R.id.menu_search);
		((CheckBox) dialog().findViewById(R.id.checkBox1)).setChecked(true);
		click(R.id.ok);
		waitFor(() -> popup().isShowing() && popupList().getCount() == 1);
		menu(R.id.menu_search);
		// checkBox3 with "needle" in editText2 matches by content; tapping the single hit opens
		// its folder and highlights the file.
		click(R.id.checkBox3);
		((EditText) dialog().findViewById(R.id.editText1)).setText("*");
		((EditText) dialog().findViewById(R.id.editText2)).setText("needle");
		click(R.id.ok);
		waitFor(() -> popup().isShowing() && popupList().getCount() == 1);
		popupTap(0, false);
		waitList(l);
		assertEquals(sd + "/d/", l.path);
		lit(l, "Hello.TXT");
	}

	@Test
	public void openAndSend() throws Exception {
		longPress(l, "b.txt");
		click(R.id.menu_open);
		click(R.id.w_image);
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("image/*", i.getType());
		assertEquals(sd + "/b.txt", i.getData().getPath());
		longPress(l, "b.txt");
		click(R.id.menu_open);
		click(R.id.w_own);
		assertNotNull(dialog().findViewById(R.id.w_execute));
		longPress(l, "b.txt");
		click(R.id.menu_send);
		i = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals("text/plain", i.getType());
		assertEquals(sd + "/b.txt", ((android.net.Uri) i.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	@Test
	public void bookmarks() throws Exception {
		tap(l, "d");
		waitList(l);
		menu(R.id.menu_add);
		waitToast(R.string.addbookmark_s);
		// Adding the same folder again reports addbookmark_e.
		menu(R.id.menu_add);
		waitToast(R.string.addbookmark_e);
		menu(R.id.menu_sethome);
		assertEquals(l.path, Main.ini.getString("home1", null));
		tap(l, "..");
		waitList(l);
		longPress(l, "b.txt");
		click(R.id.menu_add);
		waitToast(R.string.addbookmark_s);
		touch(Main.fl2);
		main.findViewById(R.id.tool1_black).performClick();
		// The popup holds four rows here; row 3 is the b.txt bookmark, which opens sd and
		// highlights the file, and row 2 opens d.
		assertEquals(4, popupList().getCount());
		popupTap(3, false);
		waitList(Main.fl2);
		assertEquals(sd + "/", Main.fl2.path);
		lit(Main.fl2, "b.txt");
		main.findViewById(R.id.tool1_black).performClick();
		popupTap(2, false);
		waitList(Main.fl2);
		assertEquals(sd + "/d/", Main.fl2.path);
		main.findViewById(R.id.tool1_black).performClick();
		// A long press on row 2, confirmed with OK, leaves the "bookmark" setting equal to
		// sd/b.txt.
		popupTap(2, true);
		click(R.id.ok);
		assertEquals(sd + "/b.txt", Main.ini.getString("bookmark", null));
	}

	@Test
	public void remount() throws Exception {
		assertEquals(View.VISIBLE, main.a_rw.getVisibility());
		menu(R.id.menu_remount);
		waitToast(R.string.remount_ro_s);
		assertFalse(l.RW);
		// Read-only state clears l.RW and hides a_rw; a second remount brings it back.
		assertEquals(View.INVISIBLE, main.a_rw.getVisibility());
		menu(R.id.menu_remount);
		waitToast(R.string.remount_rw_s);
		assertEquals(View.VISIBLE, main.a_rw.getVisibility());
	}

	@Test
	public void aboutToolExit() throws Exception {
		menu(R.id.menu_about);
		assertEquals(main.getString(R.string.about), shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		menu(R.id.menu_tool);
		assertEquals("预留功能", toast());
		tap(l, "d");
		waitList(l);
		// Exit calls System.exit(0); this manager allows every permission but throws on exit, so
		// the test survives and reads status 0, and the manager is removed in finally.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			menu(R.id.menu_exit);
			fail();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// Exiting stores each pane's folder in last1 and last2, and start() reopens the left pane
		// in d.
		assertEquals(sd + "/d/", Main.ini.getString("last1", null));
		assertEquals(sd + "/", Main.ini.getString("last2", null));
		start();
		assertEquals(sd + "/d/", l.path);
	}

	@Test
	public void settings() throws Exception {
		menu(R.id.menu_settings);
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(MtPreferences.class.getName(), i.getComponent().getClassName());
		Main.ini.edit().putString("listsize", "3").putString("maxline", "1").putBoolean("showhide", true).putBoolean("showzipimage", true).commit();
		// Pausing and resuming around the result lets main reload with the new settings: hidden .h
		// lists first, names get one line, and listsize "3" gives 15 sp text.
		app.pause();
		shadowOf(main).receiveResult(i, 0, null);
		app.resume();
		waitFor(() -> fileNames(l).startsWith(".h"));
		TextView name = (TextView) l.adapter.getView(1, null, l.lv).findViewById(R.id.file_name);
		assertEquals(1, name.getMaxLines());
		assertEquals(15 * main.getResources().getDisplayMetrics().scaledDensity, name.getTextSize(), 0.01);
		tap(l, "d");
		waitList(l);
		tap(l, "p.zip");
		waitList(l);
		waitFor(() -> l.zfiles.size() > 1 && l.zfiles.get(1).icon.Icon != null);
		// loadhome_left "2" starts the left pane at home1; with getroot off and ShellExecutor
		// stopped, remount fails.
		Main.ini.edit().putString("loadhome_left", "2").putString("home1", sd + "/d/").putBoolean("getroot", false).commit();
		ShellExecutor.stop();
		start();
		assertEquals(sd + "/d/", l.path);
		menu(R.id.menu_remount);
		waitToast(R.string.remount_ro_f);
	}
}
