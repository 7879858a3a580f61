/*
 * Process-wide uncaught-exception handler that records crashes and posts them as one form field
 * over HTTP. install() saves the previous default handler and puts this singleton in its place. On
 * a crash, a CrashLogWriter thread writes and sends the log while the crashing thread waits; then
 * the previous handler runs or the process is killed. sendPendingReport retries a log left over
 * from an earlier run. A log file is deleted only when the receiver answers with status 200 and
 * the body send.
 */
package app.fileops;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
	private static final CrashReporter instance = new CrashReporter();

	/**
	 * Shared text that any code can append to. CrashLogWriter adds it to the report under its own
	 * heading when it is not empty.
	 */
	public static StringBuffer additionalInfo = new StringBuffer();
	private Thread.UncaughtExceptionHandler previousHandler;

	private CrashReporter() {
	}

	public static CrashReporter getInstance() {
		return instance;
	}

	private static boolean sendReport(String message) {
		// The system property crash_url, when set, points the report at another receiver.
		HttpPost post = new HttpPost(System.getProperty("crash_url", "http://crashreports.example/addbug.asp"));
		List<NameValuePair> cv = new ArrayList<NameValuePair>();
		cv.add(new BasicNameValuePair("message", message));
		try {
			post.setEntity(new UrlEncodedFormEntity(cv, "UTF-8"));
			DefaultHttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(post);
			// Any other status, any other body, or an exception returns false, and the caller then
			// keeps the log file.
			if (response.getStatusLine().getStatusCode() == 200) {
				if (EntityUtils.toString(response.getEntity()).equals(
						"send"))
					return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	static void sendReportFile(File f) {
		try {
			FileInputStream fi = new FileInputStream(f);
			// available() is used as the file length, so the whole log is read with a single read
			// call.
			byte[] data = new byte[fi.available()];
			fi.read(data);
			fi.close();
			if (sendReport(new String(data, "utf-8"))) {
				f.delete();
			}
		} catch (Exception e) {
		}
	}

	public static void sendPendingReport() {
		File logFile = new File(Environment.getExternalStorageDirectory() + "/MT",
				"MT_BUG.log");
		if (logFile.exists()) {
			sendReportFile(logFile);
		}
	}

	public final void install() {
		// Called once to take over. A second call would store this instance as its own previous
		// handler.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread t, Throwable e) {
		if (e != null) {
			final StackTraceElement[] stackTrace = e.getStackTrace();
			// Logging runs on its own thread.
			new CrashLogWriter(this, e, stackTrace).start();
		}
		try {
			// The 500 ms pause gives the writer thread time before the previous handler or the
			// kill ends the process.
			Thread.sleep(500);
		} catch (InterruptedException ie) {
		}
		if (previousHandler != null) {
			previousHandler.uncaughtException(t, e);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}
}
