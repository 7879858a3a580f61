package app.prinotor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.file.FileList;
import bin.mv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a user does: the device stand-in installed, a storage folder, Main launched.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected File sd;
	protected Main main;
	protected ActivityController<Main> app;

	@Before
	public void startApp() throws Exception {
		sd = Files.createTempDirectory("sdcard").toFile();
		// Subclasses put their files in place here, before the app is launched in start(), so the
		// first listing already shows them.
		prepare(sd);
		installDevice(sd);
		ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The device's StatFs reports this machine's figures for the storage.
		ShadowStatFs.registerStats(sd, (int) (sd.getTotalSpace() >> 12), (int) (sd.getFreeSpace() >> 12), (int) (sd.getUsableSpace() >> 12));
		start();
	}

	/**
	 * Launches Main (again) and waits for both panes.
	 */
	protected void start() throws Exception {
		// Main's static fields outlive one launch, so this is set again before every launch.
		Main.left = true;
		// The device's own handler, which CrashReporter hands on to: here it prints instead of ending the test run.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
		// No crash report leaves this machine: a test that wants one points crash_url at the stand-in.
		System.setProperty("crash_url", "");
		app = Robolectric.buildActivity(Main.class).setup();
		main = app.get();
		// fl1 and fl2 are static and belong to the launch just set up; the test begins only once
		// neither pane is still loading.
		waitFor(() -> !Main.fl1.waiting && !Main.fl2.waiting);
	}

	/**
	 * Lets both panes finish loading and the app's own threads end, so that nothing of this test
	 * posts into the next one.
	 */
	@After
	public void settle() throws Exception {
		waitList(Main.fl1);
		waitList(Main.fl2);
		// What the looper runs may start another thread (a list refreshed after an archive job): it
		// is waited for too.
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Threads are matched by their class name, so only Thread subclasses from the app and
			// bin packages are waited for; a plain java.lang.Thread running a Runnable is not
			// counted.
			if (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().matches("(app|bin)\\..*"))
					&& shadowOf(Looper.getMainLooper()).isIdle())
				break;
			// 150 rounds of 20 ms allow about 3 s; unlike waitFor, running out is no failure and
			// the test simply ends.
			Thread.sleep(20);
		}
	}

	/**
	 * Puts the files that the app is to find into the storage folder before it starts.
	 */
	protected void prepare(File sd) throws Exception {
	}

	static void installDevice(File storage) throws Exception {
		// The script path is relative to the working directory; a non-zero exit stops the test
		// before Main starts.
		if (new ProcessBuilder("stubs/device/install", "/tmp", storage.getPath()).inheritIO().start().waitFor() != 0)
			throw new IllegalStateException("device stand-in not installed");
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Clicks the view id of the latest dialog.
	 */
	public static void click(int id) {
		dialog().findViewById(id).performClick();
	}

	/**
	 * Taps the item id of the main menu, opened from the toolbar.
	 */
	public static void menu(int id) {
		// The menu opens as the latest dialog, which click() then searches for the item.
		Main.m.findViewById(R.id.tool1_operations).performClick();
		click(id);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * The name that row i of the pane shows (files and archive entries alike).
	 */
	public static String row(FileList fl, int i) {
		return ((TextView) fl.adapter.getView(i, null, fl.lv).findViewById(R.id.file_name)).getText().toString();
	}

	public static String names(FileList fl) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < fl.adapter.getCount(); i++)
			l.add(row(fl, i));
		return l.toString();
	}

	/**
	 * Waits for the toast of the string id, then clears it.
	 */
	public static void waitToast(int id) throws InterruptedException {
		// Only the latest toast is compared, so it is reset afterwards; otherwise a later wait for
		// the same text would pass at once.
		waitFor(() -> Main.getStr(id).equals(toast()));
		ShadowToast.reset();
	}

	static int position(FileList fl, String name) {
		for (int i = 0; i < fl.adapter.getCount(); i++)
			if (row(fl, i).equals(name))
				return i;
		// A name that is not listed fails here instead of tapping a row that does not exist.
		throw new AssertionError(name + " not listed");
	}

	/**
	 * Taps the row of name in the pane, as a finger does: the pane becomes the active one.
	 */
	public static void tap(FileList fl, String name) {
		int p = position(fl, name);
		// The touch comes first so that the tapped pane is already the active one when the item
		// click is handled.
		touch(fl);
		fl.lv.performItemClick(fl.adapter.getView(p, null, fl.lv), p, p);
	}

	public static void longPress(FileList fl, String name) {
		int p = position(fl, name);
		touch(fl);
		fl.lv.getOnItemLongClickListener().onItemLongClick(fl.lv, fl.adapter.getView(p, null, fl.lv), p, p);
	}

	/**
	 * A finger touching the pane: its touch listener runs (the pane becomes the active one).
	 */
	public static void touch(FileList fl) {
		// Any event reaches the touch listener; a cancel ends a gesture rather than starting a
		// press on a row.
		fl.lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
	}

	/**
	 * Waits until the pane has finished loading.
	 */
	public static void waitList(FileList fl) throws InterruptedException {
		waitFor(() -> fl.loadingView.getVisibility() != View.VISIBLE);
	}

	/**
	 * Runs the main looper, as the app's threads post to it, until cond holds (10 s at most).
	 */
	public static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// 500 rounds of 20 ms give the 10 s limit; idle() runs the posted tasks before cond is
		// checked, so cond sees their effects.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
