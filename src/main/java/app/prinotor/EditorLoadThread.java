/*
 * Loads a file named by an ACTION_VIEW intent off the UI thread. It detects the charset, reads the
 * text into a Bundle with the file name as title, and sends the Bundle to the handler. If reading
 * throws FileNotFoundException, it starts the shell if needed. With root, it then makes the mount
 * writable when it was not, reads again under a PermissionGuard, restores permissions and mount
 * state, and sets asRoot. Any remaining failure puts the exception text in place of the contents.
 */
package app.prinotor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.file.FileUtil;
import bin.fileops.CharsetDetector;
import app.fileops.MountUtil;
import app.fileops.PermissionGuard;
import app.fileops.ShellExecutor;

import java.io.File;
import java.io.FileNotFoundException;

final class EditorLoadThread extends Thread {
	final Editor editor;
    EditorLoadThread(Editor owner, Intent intent, Handler handler) {
		editor = owner;
		this.intent = intent;
		this.handler = handler;
	}

	private final Intent intent;
	private final Handler handler;
	
	public void run() {
		String action = intent.getAction();
		// Intents with any other action return without sending a message, so the handler never
		// runs.
		if (Intent.ACTION_VIEW.equals(action)) {
			editor.file = new File(FileUtil.toPath(intent.getDataString()));
			Message msg = new Message();
			Bundle data = new Bundle();
			try {
				editor.charset = CharsetDetector.detectCharset(editor.file);
				data.putString("text", FileUtil.getStringFromFile(editor.file, editor.charset));
			} catch (FileNotFoundException e) {
				if (!ShellExecutor.shellRequested) {
		    		ShellExecutor.startShell();
		    	}
				if (ShellExecutor.rooted) {
			    	MountUtil.loadMounts();
			    	String mpoint = MountUtil.resolveLink(editor.file.getParent());
			    	// Records the original state so that only a mount made writable here is set
			    	// back to read-only afterwards.
			    	boolean oldWritable = MountUtil.isWritable(mpoint);
			    	if (!oldWritable) MountUtil.setMountWritable(mpoint, true);
			    	PermissionGuard pg = new PermissionGuard(editor.file);
			    	editor.charset = CharsetDetector.detectCharset(editor.file);
				    try {
				    	data.putString("text", FileUtil.getStringFromFile(editor.file, editor.charset));
					} catch (FileNotFoundException fe) {
						data.putString("text", fe.toString());
					}
				    // Permissions are restored whether or not the second read succeeded, since
				    // that read's failure is caught just above.
				    pg.restore();
				    editor.asRoot = true;
				    if (!oldWritable) MountUtil.setMountWritable(mpoint, false);
				} else
					data.putString("text", e.toString());
			}
			data.putString("title", editor.file.getName());
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

}
