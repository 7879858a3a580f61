package app.prinotor;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.CrashReportServer;

import java.io.File;
import java.nio.file.Files;

/**
 * Each test leaves the handler from a previous setup installed; it must be installed only once
 * however often Main is set up.
 */
public class CrashTest extends AppTestBase {

	@Test
	public void reportSentAtNextStart() throws Exception {
		File log = new File(sd, "MT/MT_BUG.log");
		// started again, as when the screen turns: the handler stays installed once
		restart();
		// Counted before the crash, so the wait below needs a writer that did not exist yet, not
		// one left by an earlier setup.
		long writers = writers();
		Thread t = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		t.start();
		t.join();
		// the writer has tried its own send (no receiver yet) once it waits in its looper
		waitFor(() -> writers() > writers);
		assertTrue(new String(read(log)).contains("---voer---"));
		CrashReportServer srv = new CrashReportServer();
		System.setProperty("crash_url", srv.url());
		try {
			restart();
			// The log going away is the sign here that the report reached srv.
			waitFor(() -> !log.exists());
			assertEquals(1, srv.messages.size());
			String m = srv.messages.get(0);
			assertTrue(m, m.startsWith("TAG:") && m.contains("java.lang.IllegalStateException: boom"));
			// Two pieces means exactly one marker with text after it: after two setups, the log
			// holds a single report.
			assertEquals(2, m.split("---voer---").length);
		} finally {
			srv.stop();
			// Reset so later tests do not send to the stopped server.
			System.setProperty("crash_url", "");
		}
	}

	@Test
	public void logWrittenBeforeThePlatformHandlerRuns() throws Exception {
		File log = new File(sd, "MT/MT_BUG.log");
		boolean[] written = new boolean[1];
		// the platform's handler ends the process: what is written by then is all there is
		Thread.setDefaultUncaughtExceptionHandler((th, ex) -> written[0] = log.exists());
		restart();
		Thread t = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		t.start();
		t.join();
		assertTrue(written[0]);
	}

	static void restart() throws Exception {
		Robolectric.buildActivity(Main.class).setup();
		waitFor(() -> !Main.fl1.waiting && !Main.fl2.waiting);
	}

	static long writers() {
		return Thread.getAllStackTraces().keySet().stream().filter(w -> w.getClass().getSimpleName().equals("CrashLogWriter") && w.getState() == Thread.State.WAITING).count();
	}

	static byte[] read(File f) {
		try {
			return Files.readAllBytes(f.toPath());
		} catch (Exception e) {
			// A missing log reads as empty, so the check fails by assertion rather than by
			// exception.
			return new byte[0];
		}
	}
}
