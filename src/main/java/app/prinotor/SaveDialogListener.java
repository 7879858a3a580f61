/*
 * Answers a confirm dialog. Cancel finishes ClassList at once. OK starts SaveTask on a new thread,
 * which saves and then finishes the activity.
 */
package app.prinotor;

import app.fileops.ConfirmListener;

final class SaveDialogListener implements ConfirmListener {

    final ClassList owner;


    SaveDialogListener(ClassList classList) {
        owner = classList;
    }


    public final void onCancelClick() {
        owner.finish();
    }


    public final void onOkClick() {
        new Thread(new SaveTask(this)).start();
    }

}
