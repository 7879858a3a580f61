/*
 * Saves on a worker thread. It tells the handler to show dialog 1, writes the dex file, tells the
 * handler to dismiss the dialog with a toast, and finishes ClassList, so the dialog stays up for
 * the whole save.
 */
package app.prinotor;

final class SaveTask implements Runnable {

    final SaveDialogListener owner;


    SaveTask(SaveDialogListener saveDialogListener) {
        owner = saveDialogListener;
    }


    public final void run() {
        owner.owner.mHandler.sendEmptyMessage(1);
        owner.owner.saveDexFile();
        owner.owner.mHandler.sendEmptyMessage(2);
        owner.owner.finish();
    }

}
