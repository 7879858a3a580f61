/*
 * Polls every 100 ms until rename.dialog is showing, then sends empty message 0; it sleeps before
 * the first check, so it waits at least 100 ms, and interrupts are ignored.
 */
package app.file;

import android.os.Handler;

//重命名等待对话框显示完成线程
final class DialogWaitThread extends Thread {
	final Rename rename;
	private final Handler handler;

	DialogWaitThread(final Rename rename, final Handler handler) {
		this.rename = rename;
		this.handler = handler;
	}

	@Override
	public final void run() {
		do {
			try {
				Thread.sleep(100L);
			}
			catch (InterruptedException ex) {
			}
		} while (!rename.dialog.isShowing());
		this.handler.sendEmptyMessage(0);
	}
}
