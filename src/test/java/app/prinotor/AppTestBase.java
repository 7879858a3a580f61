package app.prinotor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import app.file.FileList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a user does: the device stand-in installed, a storage folder, Main launched.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected File sd;
	protected Main main;

	@Before
	public void startApp() throws Exception {
		sd = Files.createTempDirectory("sdcard").toFile();
		prepare(sd);
		installDevice(sd);
		ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The device's StatFs reports this machine's figures for the storage.
		ShadowStatFs.registerStats(sd, (int) (sd.getTotalSpace() >> 12), (int) (sd.getFreeSpace() >> 12), (int) (sd.getUsableSpace() >> 12));
		Main.left = true;
		// The device's own handler, which CrashReporter hands on to: here it prints instead of ending the test run.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
		// No crash report leaves this machine: a test that wants one points crash_url at the stand-in.
		System.setProperty("crash_url", "");
		main = Robolectric.buildActivity(Main.class).setup().get();
		waitFor(() -> !Main.fl1.waiting && !Main.fl2.waiting);
	}

	/**
	 * Puts the files that the app is to find into the storage folder before it starts.
	 */
	protected void prepare(File sd) throws Exception {
	}

	static void installDevice(File storage) throws Exception {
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

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static int position(FileList fl, String name) {
		for (int i = 0; i < fl.adapter.getCount(); i++)
			if (fl.files.get(i).Name.equals(name))
				return i;
		throw new AssertionError(name + " not listed");
	}

	/**
	 * Taps the row of name in the pane, as a finger does: the pane becomes the active one.
	 */
	public static void tap(FileList fl, String name) {
		int p = position(fl, name);
		Main.m.changeWindow(fl.left);
		fl.lv.performItemClick(fl.adapter.getView(p, null, fl.lv), p, p);
	}

	public static void longPress(FileList fl, String name) {
		int p = position(fl, name);
		Main.m.changeWindow(fl.left);
		fl.lv.getOnItemLongClickListener().onItemLongClick(fl.lv, fl.adapter.getView(p, null, fl.lv), p, p);
	}

	/**
	 * Waits until the pane has finished loading.
	 */
	public static void waitList(FileList fl) throws InterruptedException {
		waitFor(() -> fl.z.getVisibility() != View.VISIBLE);
	}

	/**
	 * Runs the main looper, as the app's threads post to it, until cond holds (10 s at most).
	 */
	public static void waitFor(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
