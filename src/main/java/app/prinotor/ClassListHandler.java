/*
 * Turns message codes sent to it into UI steps on the owning ClassList. Code 1 shows dialog 1;
 * code 2 dismisses that dialog and shows the save_s toast. Other codes are ignored.
 */
package app.prinotor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import bin.mv.R;

final class ClassListHandler extends Handler {

    final ClassList owner;


    ClassListHandler(ClassList classList) {
        owner = classList;
    }


    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            owner.showDialog(1);
            break;
        case 2:
            owner.dismissDialog(1);
            Toast.makeText(owner, R.string.save_s, Toast.LENGTH_SHORT).show();
            break;
        }
    }

}
