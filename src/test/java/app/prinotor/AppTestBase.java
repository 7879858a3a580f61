package app.prinotor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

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
		Main.left = true;
		main = Robolectric.buildActivity(Main.class).setup().get();
		waitFor(() -> !Main.fl1.waiting && !Main.fl2.waiting);
	}

	/**
	 * Puts the files that the app is to find into the storage folder before it starts.
	 */
	protected void prepare(File sd) throws Exception {
	}

	static void installDevice(File storage) throws Exception {
		if (new ProcessBuilder("stubs/device/install", storage.getPath()).inheritIO().start().waitFor() != 0)
			throw new IllegalStateException("device stand-in not installed");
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
