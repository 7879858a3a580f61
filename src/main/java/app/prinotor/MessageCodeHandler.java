/*
 * Passes each message's what code to Main.messagel on this handler's thread.
 */
package app.prinotor;

import android.os.Handler;
import android.os.Message;

final class MessageCodeHandler extends Handler{

	@Override
	public final void handleMessage(Message msg) {
		Main.messagel(msg.what);
	}
}
