/*
 * Renames files through a dialog in two modes. The single-file constructor preselects the base
 * name; on OK it renames in place and relists whichever panes need it. The batch constructor takes
 * entry names plus their folder, and the edit box holds a pattern instead of a name. On OK it
 * opens a progress dialog and starts RenameFilesThread with this object. getName expands the
 * pattern for one entry and reName performs one rename.
 */
package app.file;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.fileops.FileCommands;
import app.fileops.LayoutDialog;
import app.fileops.PermissionGuard;
import app.prinotor.Main;
import bin.mv.R;

import java.io.File;

public class Rename implements View.OnClickListener {
    LayoutDialog dialog;
    private View[] buttons = new View[2];
    EditText nameEdit;
    String message;
    LayoutDialog dealDialog;
    TextView title;
    TextView msgView;
    StringBuffer outputBuffer = new StringBuffer();
    private File file;
    Handler mHandler;
    /**
     * Batch mode only: entry names inside path. In single-file mode file is set instead, and
     * onClick picks the mode by testing file for null.
     */
    String[] name;
    String path;
    /**
     * Text read from the edit box on OK; getName reads it, so it must be set before any pattern is
     * expanded.
     */
    private String nName;

    public Rename(File file) {
        dialog = new LayoutDialog(R.layout.rename);
        int nids[] = new int[] { R.id.ok, R.id.cancel };
        nameEdit = (EditText) dialog.findViewById(R.id.editText1);
        ((TextView) dialog.findViewById(R.id.title)).setText(R.string.rename);
        nameEdit.setText(file.getName());
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = dialog.findViewById(nids[i]);
            buttons[i].setOnClickListener(this);
        }

        this.file = file;
        // Selecting up to the last dot lets typing replace the base name while keeping the
        // extension, e.g. for report.txt only report is selected.
        int pos = file.getName().lastIndexOf('.');
        if (pos != -1) {
            nameEdit.setSelection(0, pos);
        } else {
            nameEdit.setSelection(0, nameEdit.length());
        }
        dialog.show();
        new DialogWaitThread(this, new RenameFocusHandler(this)).start();
    }

    public Rename(String[] name, String path) {
        this.name = name;
        this.path = path;
        dialog = new LayoutDialog(R.layout.rename, (byte) 0);
        int[] nids = new int[] { R.id.ok, R.id.cancel };
        nameEdit = (EditText) dialog.findViewById(R.id.editText1);
        ((TextView) dialog.findViewById(R.id.title)).setText(R.string.renames);
        // The default pattern reproduces each original name, because getName puts the base name in
        // place of (P) and the suffix in place of (S).
        nameEdit.setText("(P)(S)");
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = dialog.findViewById(nids[i]);
            buttons[i].setOnClickListener(this);
        }
        dialog.findViewById(R.id.textView4).setVisibility(View.VISIBLE);
        dialog.show();
    }

    /**
     * Expands nName for the entry at zero-based index i. (P) becomes the text before the last dot
     * and (S) the dot plus extension; (O) becomes the one-based number and (Z) the zero-based one.
     * Example: pattern (P)_(O)(S), oldname a.jpg, i 0 gives a_1.jpg. Without a dot, (P) is the
     * whole name and (S) is dropped.
     */
    final String getName(String oldname, int i) {
        String nname = nName;
        i++;
        int pos = oldname.lastIndexOf('.');
        if (pos != -1) {
            nname = nname.replace("(S)",
                    oldname.substring(pos, oldname.length())).replace("(P)",
                    oldname.subSequence(0, pos));
        } else {
            if (nname.indexOf("(P)") != -1) {
                nname = nname.replace("(P)", oldname);
            }
            if (nname.indexOf("(S)") != -1) {

                nname = nname.replace("(S)", "");
            }
        }
        if (nname.indexOf("(O)") != -1) {
            nname = nname.replace("(O)", i + "");
        }
        if (nname.indexOf("(Z)") != -1) {
            nname = nname.replace("(Z)", (i - 1) + "");
        }
        return nname;
    }

    /**
     * Names that differ only in letter case count as done without touching the disk. An existing
     * target returns false; otherwise the result of File.renameTo is returned.
     */
    final boolean reName(String path, String oldfilename, String newfilename) {
        boolean res = false;
        if (oldfilename.toLowerCase().equals(newfilename.toLowerCase())) {
            res = true;
        } else {
            File newfile = new File(path, newfilename);
            if (!newfile.exists()) {
                File file = new File(path, oldfilename);
                res = file.renameTo(newfile);
            }
        }
        return res;
    }

    @Override
    public void onClick(View arg0) {
        if (arg0 == buttons[0]) {
            nName = nameEdit.getText().toString();
            if (file != null) {
                // A name equal to the old one ignoring case is skipped, and the dialog just
                // closes.
                if (!nName.toLowerCase().equals(file.getName().toLowerCase())) {
                    PermissionGuard guard = new PermissionGuard(file
                            .getParentFile());
                    File newfile = new File(file.getParent() + "/"
                            + nameEdit.getText().toString());
                    // An existing target counts as failure, and short-circuiting means renameTo is
                    // not called in that case.
                    if (newfile.exists() || !file.renameTo(newfile)) {
                        Main.message(R.string.rename_f);
                    } else {
                        // The active pane is always relisted. The other pane is relisted when it
                        // shows the same folder in plain mode (mark 0) or browses an archive whose
                        // file is gone. Otherwise, if its own path has vanished, it is moved to
                        // the active pane's path.
                        FileList fl = Main.getFL();
                        FileList fl2 = Main.getFL2();
                        fl.listFiles();
                        if (fl2.adapter.mark == 0
                                && fl2.absPath.equals(fl.absPath)) {
                            fl2.listFiles();
                        } else if (fl2.adapter.mark != 0
                                && !FileCommands.exists(fl2.tree.filePath)) {
                            fl2.listFiles();
                        } else if (!FileCommands.exists(fl2.path)) {
                            fl2.listFiles(fl.path);
                        }
                        Main.message(R.string.rename_s);
                    }
                    // Restored whether the rename succeeded or not.
                    guard.restore();
                }
                dialog.dismiss();
            } else {
                // Batch path: a fresh output buffer and RenameTextHandler are set up before the
                // thread starts, since the thread receives this object.
                dialog.dismiss();
                outputBuffer = new StringBuffer();
                mHandler = new RenameTextHandler(this);
                dealDialog = new LayoutDialog(R.layout.deal);
                msgView = (TextView) dealDialog.findViewById(R.id.msg);
                title = (TextView) dealDialog.findViewById(R.id.title);
                title.setText(R.string.renames);
                dealDialog.show();
                new RenameFilesThread(this).start();
            }
        } else if (arg0 == buttons[1]) {
            dialog.dismiss();
        }
    }
}
