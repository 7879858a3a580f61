/*
 * Handles the buttons of the rename dialog. btns[0] checks the typed name, renames the entry under
 * the current path, marks the data as changed and makes the list rebuild. Any other view just
 * closes the dialog.
 */
package app.prinotor;

import android.view.View;
import android.widget.EditText;

import app.fileops.LayoutDialog;
import bin.mv.R;

final class RenameClickListener implements View.OnClickListener {

    final ClassList owner;
    private final View[] btns;
    private final EditText editText;
    private final boolean isDir;
    private final String classname;
    private final LayoutDialog dialog;


    RenameClickListener(ClassList classList, View[] views, EditText editT,
            boolean isDirectory, String classname2, LayoutDialog layoutDialog) {
        owner = classList;
        btns = views;
        editText = editT;
        isDir = isDirectory;
        classname = classname2;
        dialog = layoutDialog;
    }


    public final void onClick(View view) {
        if (view == btns[0]) {
            // 重命名
            String name = editText.getText().toString();
            // An empty name, or one containing a slash, is refused. The slash separates path
            // levels and ends directory entries.
            if (name.length() == 0 || name.indexOf("/") != -1) {
                owner.toast(owner.getString(R.string.name_empty));
                return;
            }
            // A name equal to any current entry of the same kind is refused; a directory's
            // entry ends in "/".
            for (Object item : owner.classList) {
                if (((String) item).equals(isDir ? name + "/" : name)) {
                    owner.toast(String.format(owner.getString(
                            R.string.class_exists), name));
                    return;
                }
            }
            // For example, typing "util" for a directory at current path "a/" gives the new full
            // path "a/util/". For a class it gives "a/util".
            String newname = isDir ? name + "/" : name;
            String currentPath = PathTree.currentPath();
            owner.replaceClassType(currentPath + classname,
                    currentPath + newname);
            // Marks the data as changed, which flag other code reads to decide whether there is
            // something to save.
            ClassList.isChanged = true;

            // Mode 13 makes ClassListObserver.onInvalidated run owner.init(), so the list is
            // rebuilt from the renamed data rather than only relisted.
            owner.mod = 13;
            owner.mAdapter.notifyDataSetInvalidated();
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }

}
