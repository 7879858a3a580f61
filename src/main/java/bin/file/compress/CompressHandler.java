/*
 * Turns the result code of a compress run into UI updates. On 0, Main.getFL() relists its files,
 * and Main.getFL2() relists too when its adapter mark is 0 and it shows the same absPath; then a
 * success message is shown. Code 1 shows zip.errorMsg, code 2 reports the cancel, and the progress
 * dialog is dismissed for every code.
 */
package bin.file.compress;

import android.os.Handler;
import android.os.Message;

import app.prinotor.Main;
import bin.mv.R;

final class CompressHandler extends Handler {
    final CreateZip zip;
    CompressHandler(CreateZip obj) {
        zip = obj;
    }
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                Main.getFL().listFiles();
                if(Main.getFL2().adapter.mark == 0 && Main.getFL2().absPath.equals(Main.getFL().absPath))
                    Main.getFL2().listFiles();
                Main.message(R.string.compress_s);
                break;
            case 1:
                Main.messagel(zip.errorMsg);
                break;
            case 2:
                Main.message(R.string.cancelOperation);
                break;
            default:
                break;
        }
        zip.zdd.dismiss();
        super.handleMessage(msg);
    }
}
