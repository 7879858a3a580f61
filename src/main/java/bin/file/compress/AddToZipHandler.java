/*
 * Turns the result code of an add-to-archive run into UI updates. Code 0 means success: any
 * selection in fl1 is cancelled, fl2 reloads its archive, and a success message is shown. Code 1
 * shows the stored errorMsg, and code 2 reports the cancel.
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;

import app.prinotor.Main;
import bin.mv.R;

final class AddToZipHandler extends Handler {
    final ZfileAddtoZip addToZip;
    AddToZipHandler(ZfileAddtoZip obj) {
        addToZip = obj;
    }
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                if(addToZip.fl1.adapter.selecting)
                    addToZip.fl1.sel_cancel();
                addToZip.fl2.refreshZipFile();
                Main.message(R.string.add_s);
                break;
            case 1:
                Main.messagel(addToZip.errorMsg);
                break;
            case 2:
                Main.message(R.string.cancelOperation);
                break;
            default:
                break;
        }
        // Every code, including unknown ones, closes the progress dialog.
        addToZip.zdd.dismiss();
        super.handleMessage(msg);
    }
}
