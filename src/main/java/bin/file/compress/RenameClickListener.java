/*
 * Handles the rename dialog's buttons: only buttons[0] applies the rename, and every click closes
 * the dialog.
 */
package bin.file.compress;

import android.view.View;

final class RenameClickListener implements View.OnClickListener {
    final ZfileRename rename;
    private final String oldName;

    RenameClickListener(ZfileRename zipfilerename, String s)
    {
        rename = zipfilerename;
        oldName = s;
    }
    public final void onClick(View view) {
        if(view == rename.buttons[0]) {
            String newName;
            if(rename.isDirectory) {
                // Directory entry names end in "/", so one is added for a directory.
                newName = rename.editText.getText().toString() + "/";
            } else {
                newName = rename.editText.getText().toString();
            }
            // An unchanged name skips the rename. For example, the folder "a/" typed again as "a"
            // becomes "a/" and nothing is done.
            if(!newName.equals(oldName)) {
                rename.rename(oldName, newName);
            }
        }
        rename.dialog.dismiss();
    }
}
