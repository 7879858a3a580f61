package app.prinotor;

import android.os.Bundle;
import android.os.Message;

/**
 * Reads the script's output while it runs and posts it (what 0, "k") to be shown.
 */
final class ExcuShReadThread extends Thread {
	final ExcuSh excuSh;
	ExcuShReadThread(ExcuSh owner) {
		excuSh = owner;
	}

	public void run() {
		// Polls every 100 ms until exit is set.
		while (!excuSh.exit) {
			// A new piece is posted only once the handler has shown the last one.
			if (!excuSh.wait) {
				String s = excuSh.read();
				if (s != null) {
					// wait is set before sending. Nothing here clears it, so reading stalls until
					// the handler does.
					excuSh.wait = true;
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("k", s);
					msg.setData(b);
					excuSh.mHandler.sendMessage(msg);
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {}
		}
	}
}
