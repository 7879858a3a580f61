package app.prinotor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.fileops.ShellExecutor;
import bin.mv.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs the script at path in a shell (su when root was granted) and shows its output as it comes.
 */
public class ExcuSh extends Activity {
	public static String path;
	// wait: a piece of output is on its way to the screen; autoScroll: follow the end of the output.
	volatile boolean wait, exit, autoScroll = true, show_execute_over = true;
	TextView tv;
	HVScrollView csv;
	Handler mHandler = new ExcuShOutputHandler(this);
	Process process;
	private InputStream in;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.excu);
		((TextView) findViewById(R.id.title)).setText(path);
		tv = (TextView) findViewById(R.id.textView1);
		csv = (HVScrollView) findViewById(R.id.csv);
		ExcuShTouchListener touch = new ExcuShTouchListener(this);
		csv.setOnTouchListener(touch);
		tv.setOnTouchListener(touch);
		// Plain sh is the default. With root, the first su found in these directories is used
		// instead.
		String shell = "/system/bin/sh";
		if (ShellExecutor.rooted)
			for (String dir : new String[] { "/system/bin/", "/system/xbin/", "/data/bin/", "/sbin/" })
				if (new File(dir + "su").exists()) {
					shell = dir + "su";
					break;
				}
		try {
			// stderr is merged into stdout, so errors appear in order with the output.
			process = new ProcessBuilder(shell).redirectErrorStream(true).start();
			in = process.getInputStream();
			OutputStream out = process.getOutputStream();
			// The path goes in single quotes, with each ' written as '\'', so a name like it's.sh
			// stays one argument. The exit line ends the shell when the script returns.
			out.write(("sh '" + path.replace("'", "'\\''") + "'\nexit\n").getBytes());
			out.close();
		} catch (IOException e) {
			// On failure the error is shown in place of the output and no thread starts.
			tv.setText(e.toString());
			findViewById(R.id.progressBar1).setVisibility(View.GONE);
			return;
		}
		new ExcuShReadThread(this).start();
		new ExcuShScrollThread(this).start();
		new ExcuShWaitThread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		show_execute_over = false;
		if (process != null)
			process.destroy();
	}

	/**
	 * Returns the output that has come so far and not been read, or null when there is none.
	 */
	String read() {
		try {
			// available() is used so the call never blocks. A result of 0 returns null.
			int n = in.available();
			if (n > 0) {
				byte[] b = new byte[n];
				n = in.read(b);
				// read may return fewer bytes than were available; only those bytes are converted.
				return new String(b, 0, n);
			}
		} catch (IOException e) {
		}
		return null;
	}

	void append(String s) {
		tv.append(s);
	}
}
