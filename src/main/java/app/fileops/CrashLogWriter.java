/*
 * Runs on its own thread to write one crash report. The report is a text block with a tag line,
 * the root and Main state flags, the device model, SDK and release, the exception and its message,
 * each stack frame, and any extra text gathered in CrashReporter.additionalInfo. The block is
 * appended to MT_BUG.log on external storage. The file is then handed to
 * CrashReporter.sendReportFile.
 */
package app.fileops;

import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import app.prinotor.Main;

import java.io.File;
import java.io.FileOutputStream;

final class CrashLogWriter extends Thread {
	private final Throwable throwable;
	private final StackTraceElement[] stackTrace;
	final CrashReporter reporter;

	CrashLogWriter(CrashReporter reporter, Throwable throwable,
			StackTraceElement[] stackTrace) {
		super();
		this.reporter = reporter;
		this.throwable = throwable;
		this.stackTrace = stackTrace;
	}

	@Override
	public final void run() {
		// Looper.prepare() gives this thread a message queue. The Looper.loop() call at the end
		// then blocks, keeping the thread alive after the report has been sent.
		Looper.prepare();
		File logFile = new File(Environment.getExternalStorageDirectory() + "/MT",
				"MT_BUG.log");
		// The parent directory is created first so that FileOutputStream can open the log file
		// inside it.
		logFile.getParentFile().mkdirs();
		StringBuffer trace = new StringBuffer("TAG:").append("beta 13.11.17")
				.append("\nROOT:")
				.append(ShellExecutor.rooted ? "TRUE" : "FALSE")
				.append("\nOnMain:")
				.append(Main.OnMain ? "TRUE" : "FALSE")
				.append("\nOnCreate:")
				.append(Main.OnCreate ? "TRUE" : "FALSE")
				.append("\n");
		trace.append("MODEL:").append(Build.MODEL).append("\n")
				.append("SDK:").append(Build.VERSION.SDK).append("\n")
				.append("RELEASE:").append(Build.VERSION.RELEASE).append("\n")
				.append("---Exception---\n")
				.append(throwable.toString()).append("\n")
				.append("---Message---\n")
				.append(throwable.getMessage()).append("\n")
				.append("---StackTrace---\n");
		for (StackTraceElement element : stackTrace) {
			trace.append(element.toString()).append("\n");
		}
		if (CrashReporter.additionalInfo.length() > 0) {
			trace.append("---Additiona---\n")
					.append(CrashReporter.additionalInfo.toString()).append("\n");
		}
		trace.append("---voer---\n\n");
		try {
			// Append mode keeps earlier reports that were never sent; the file is deleted only
			// after a successful send.
			FileOutputStream fout = new FileOutputStream(logFile, true);
			fout.write(trace.toString().getBytes("utf-8"));
			fout.flush();
			fout.close();
		} catch (Exception error) {
		}
		CrashReporter.sendReportFile(logFile);
		Looper.loop();
	}
}
