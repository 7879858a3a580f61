/*
 * Deletes a set of files behind a progress dialog. The constructor shows the dialog and starts
 * DeleteFilesThread with this object. deleteFile stores the path being removed in currentPath and
 * posts message 0 so RemoveTextHandler can show it. Pressing Back sets isBreak, which each step
 * checks so the work stops early.
 */
package app.file;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import app.fileops.LayoutDialog;
import app.fileops.PermissionGuard;
import app.fileops.ShellExecutor;
import bin.mv.R;

import java.io.File;

public class Remove implements DialogInterface.OnKeyListener {
    LayoutDialog dialog;
    String currentPath;
    boolean success;
    TextView msgView;
    Handler mHandler = new RemoveTextHandler(this);
    /**
     * Written by onKey on the dialog's thread and read by deleteFile on the deleting thread.
     */
    boolean isBreak = false;

    public Remove(String[] files, String currentPath) {
        dialog = new LayoutDialog(R.layout.delete);
        msgView = (TextView) dialog.findViewById(R.id.msg);
        dialog.setOnKeyListener(this);
        dialog.show();
        new DeleteFilesThread(this, currentPath, files).start();
    }

    /**
     * Returns true when the file is gone or the user cancelled. A directory is emptied
     * depth-first, stopping at the first child that fails, and the PermissionGuard on it is
     * restored on every exit from the loop.
     */
    public boolean deleteFile(File file) {
        boolean result = false;
        currentPath = file.getPath();
        mHandler.sendEmptyMessage(0);
        if (isBreak) {
            return true;
        }
        boolean res = file.delete();
        if (!res) {
            // fall back to the shell; embedded single quotes are escaped
            String out = ShellExecutor.runWithPrefix("rm '"
                    + file.getPath().replace("'", "'\\''") + "'");
            // Empty shell output counts as success; any printed text is taken as an error.
            if (out.length() == 0) {
                res = true;
            }
        }
        // Success also needs the file to be gone, so a directory that delete refused falls through
        // to the recursive branch.
        if (res && !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            PermissionGuard guard = new PermissionGuard(file.getPath());
            File[] list = file.listFiles();
            for (int i = 0; i < list.length; i++) {
                if (isBreak) {
                    guard.restore();
                    return true;
                }
                res = deleteFile(list[i].getAbsoluteFile());
                if (!res) {
                    guard.restore();
                    return result;
                }
            }
            guard.restore();
            if (isBreak) {
                return true;
            }
            // The path is reported again before the now-empty directory itself is deleted.
            currentPath = file.getPath();
            mHandler.sendEmptyMessage(0);
            res = file.delete();
            if (res) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
        if (arg1 == KeyEvent.KEYCODE_BACK) {
            isBreak = true;
            return true;
        }
        return false;
    }
}
