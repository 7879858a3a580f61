/*
 * Moves files and directory trees on a worker thread while a dialog shows progress. The
 * constructor wires a progress handler, an overwrite-prompt handler and a cancel listener, then
 * starts a MoveThread. moveFile tries a plain rename first and falls back to copy-then-delete. The
 * volatile flags are shared across threads: cancel stops work, isAsk decides whether an existing
 * target prompts, skip leaves it alone, and wait holds the worker while the prompt is open.
 */
package app.file;

import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.fileops.FileCommands;
import app.fileops.LayoutDialog;
import app.fileops.PermissionGuard;
import bin.mv.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Move {
	TextView messageView;
	String currentPath, name;
	volatile boolean cancel = false, isAsk = true, skip = false, wait = false;
	Handler mHandler, mHandler2;
	ProgressBar progress;
	LayoutDialog dialog;
	public Move(String[] filesToCopy, String dest, String currentPath) {
		this(filesToCopy, dest, currentPath, false);
	}
	public Move(String[] filesToCopy, String dest, String currentPath,
			boolean refresh2) {
		mHandler = new MoveHandler(this);
		mHandler2 = new OverwriteHandler(this);
		dialog = new LayoutDialog(R.layout.copy);
		progress = (ProgressBar) dialog.findViewById(R.id.progressBar1);
		((TextView) dialog.findViewById(R.id.title)).setText(R.string.moving);
		messageView = ((TextView) dialog.findViewById(R.id.msg));
		dialog.findViewById(R.id.cancel).setOnClickListener(
				new MoveCancelListener(this));
		dialog.show();
		new MoveThread(this, dest, currentPath, filesToCopy, refresh2)
				.start();
	}

	/**
	 * Blocks the calling thread until other code clears wait; interruptions are swallowed, so only
	 * clearing wait ends the loop.
	 */
	public void ask() {
		wait = true;
		mHandler2.sendEmptyMessage(0);
		while (wait) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException ex) {
			}
		}
	}

	public void moveFile(File srcFile, File destFile) throws IOException {

		if (cancel)
			return;
		currentPath = srcFile.getPath();
		mHandler.sendEmptyMessage(0);
		if (srcFile.isFile()) {
			InputStream in = null;
			OutputStream out = null;
			String p = null;
			if (destFile.exists()) {
				if (isAsk) {
					name = destFile.getName();
					ask();
				}
				if (cancel || skip) {
					return;
				}

				p = PermissionGuard.getPermissions(destFile.getAbsolutePath());
			}

			// The copy goes to a sibling named by appending the current millis, so a failed copy
			// leaves any existing target untouched.
			File tempFile = new File(destFile.getPath()
					+ System.currentTimeMillis());
			PermissionGuard guard = new PermissionGuard(srcFile.getPath());
			// A rename that succeeds moves the file in one step and reports 100 percent.
			if (srcFile.renameTo(destFile)) {
				mHandler.sendEmptyMessage(100);
				return;
			}
			boolean successful = true;
			try {
				in = new BufferedInputStream(new FileInputStream(srcFile));
				out = new BufferedOutputStream(new FileOutputStream(tempFile));
				byte[] buf = new byte[204800];
				int len;
				long current = 0L;
				long fileLength = srcFile.length();

				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
					current += len;
					// Percent done, in long so byte counts over about 21 MB do not overflow:
					// 409600 of 1048576 bytes gives 40960000 / 1048576 = 39.
					int g = (int) ((current * 100) / fileLength);
					mHandler.sendEmptyMessage(g);

					if (current == fileLength)
						break;
					if (cancel) {
						successful = false;
						break;
					}
				}
				out.flush();
			} catch (IOException ex) {
				successful = false;
				Log.e("MoveFile Error: ", ex.toString());
				throw ex;
			} finally {
				if (in != null){
					in.close();
				}
				
				if (out != null)
					out.close();
				// On cancel or error only the temp copy is deleted and the source's permissions
				// restored; the source stays.
				if (cancel || !successful) {
					tempFile.delete();
					guard.restore();
				} else {
					// When a target existed, the copy takes its old mode and a root owner before
					// replacing it; otherwise access is granted to the new file. The source is
					// deleted only after that.
					if (p != null) {
						PermissionGuard.chmod(tempFile.getAbsolutePath(), p);
						FileCommands.setOwner(tempFile.getAbsolutePath(),
								"root", 0);
						destFile.delete();
						tempFile.renameTo(destFile);
					} else {
						FileCommands.grantAccess(tempFile.getAbsolutePath());
						tempFile.renameTo(destFile);
					}
					srcFile.delete();
				}

			}
		} else if (srcFile.isDirectory()) {

			PermissionGuard guard = new PermissionGuard(srcFile.getPath());
			// A directory that renames in one step needs no recursion.
			if (srcFile.renameTo(destFile)) {
				return;
			}

			PermissionGuard guard2 = null;
			// Moving into an existing directory merges into it, with its permissions saved in
			// guard2 for restoring afterwards.
			if (!destFile.exists()) {
				destFile.mkdir();

				FileCommands.grantAccess(destFile.getPath());
			} else {
				guard2 = new PermissionGuard(destFile.getPath());
			}

			File files[] = srcFile.listFiles();
			try {
				for (File f : files) {
					File dest2 = new File(destFile.getPath() + File.separator
							+ f.getName());
					moveFile(f.getAbsoluteFile(), dest2);
				}
				// delete succeeds only on an empty directory, so a skipped or cancelled child
				// leaves the source directory in place.
				if (srcFile.delete()) {
					if (guard2 != null)
						guard2.restore();
				}
			} catch (IOException ex) {
				Log.e("MT error", ex.toString());
				throw ex;
			} finally {
				guard.restore();
				if (guard2 != null)
					guard2.restore();
			}
		}
	}
}
