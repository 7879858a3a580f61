/*
 * Turns the result code of a rename run into UI updates. Code 0 reloads fl1's archive and reports
 * success, code 1 shows errorMsg, and code 2 reports the cancel.
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;

import app.prinotor.Main;
import bin.mv.R;

final class RenameHandler extends Handler {
    final ZfileRename rename;
    RenameHandler(ZfileRename obj) {
        rename = obj;
    }
    public final void handleMessage(Message msg) {
        // For each known code, fl2 is refreshed in the background when its adapter mark is 0 and
        // it shows the same absPath as fl1, so both views match afterwards.
        switch(msg.what) {
            case 0:
                rename.fl1.refreshZipFile();
                if(rename.fl2.adapter.mark == 0 && rename.fl2.absPath.equals(rename.fl1.absPath))
                    rename.fl2.backstageRefresh();
                Main.message(R.string.rename_s);
                break;
            case 1:
                if(rename.fl2.adapter.mark == 0 && rename.fl2.absPath.equals(rename.fl1.absPath))
                    rename.fl2.backstageRefresh();
                Main.messagel(rename.errorMsg);
                break;
            case 2:
                if(rename.fl2.adapter.mark == 0 && rename.fl2.absPath.equals(rename.fl1.absPath))
                    rename.fl2.backstageRefresh();
                Main.message(R.string.cancelOperation);
                break;
            default:
                break;
        }
        // The progress dialog is dismissed whatever code arrives.
        rename.zdd.dismiss();
        super.handleMessage(msg);
    }
}
