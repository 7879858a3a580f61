/*
 * Passes each message's obj, which must be a String or null, to Main.messagel.
 */
package app.prinotor;

import android.os.Handler;
import android.os.Message;

final class MessageTextHandler extends Handler{

	@Override
	public final void handleMessage(Message msg) {
		Main.messagel((String)msg.obj);
	}
}
