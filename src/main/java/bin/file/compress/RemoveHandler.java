/*
 * Turns the result code of an entry-removal run into UI updates. Code 0 reloads fl1's archive and
 * reports success, code 1 shows errorMsg, and code 2 reports the cancel.
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;

import app.prinotor.Main;
import bin.mv.R;

final class RemoveHandler extends Handler {
    final ZfileRemove remove;
    RemoveHandler(ZfileRemove obj) {
        remove = obj;
    }
    public final void handleMessage(Message msg) {
        // In all three known codes, fl2 is refreshed in the background when its adapter mark is 0
        // and its absPath equals fl1's. This keeps a second view of the same location in step,
        // even when the run failed or was cancelled.
        switch(msg.what) {
            case 0:
                remove.fl1.refreshZipFile();
                if(remove.fl2.adapter.mark == 0 && remove.fl2.absPath.equals(remove.fl1.absPath))
                    remove.fl2.backstageRefresh();
                Main.message(R.string.remove_s);
                break;
            case 1:
                if(remove.fl2.adapter.mark == 0 && remove.fl2.absPath.equals(remove.fl1.absPath))
                    remove.fl2.backstageRefresh();
                Main.messagel(remove.errorMsg);
                break;
            case 2:
                if(remove.fl2.adapter.mark == 0 && remove.fl2.absPath.equals(remove.fl1.absPath))
                    remove.fl2.backstageRefresh();
                Main.message(R.string.cancelOperation);
                break;
            default:
                break;
        }
        // The dialog is closed even for unknown codes.
        remove.zdd.dismiss();
        super.handleMessage(msg);
    }
}
