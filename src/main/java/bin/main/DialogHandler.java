/*
 * Maps message codes to UI actions on the handler's thread: showing or dismissing progress dialog
 * 0, toasting the message object, or reporting an open failure.
 */
package bin.main;

import android.os.Handler;
import android.os.Message;

import app.prinotor.Main;
import bin.mv.R;

final class DialogHandler extends Handler
{
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case Dalvik.SHOWPROGRESS:
				Main.m.showDialog(0);
				break;
			case Dalvik.DISMISSPROGRESS:
				Main.m.dismissDialog(0);
				break;
			case Dalvik.TOAST:
				Main.messagel(msg.obj.toString());
				break;
			case Dalvik.SHOWMESSAGE:
				Main.message(R.string.openfile_f);
				// Also closes the progress dialog, which OpenDexTask relies on because it returns
				// after sending this code.
				Main.m.dismissDialog(0);
				break;
		}
	}
}
