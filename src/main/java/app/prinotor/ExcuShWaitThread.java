/*
 * Blocks until the shell process ends, then sets exit to stop the scroll thread and sends message
 * 2.
 */
package app.prinotor;

final class ExcuShWaitThread extends Thread {
	final ExcuSh excuSh;
    ExcuShWaitThread(ExcuSh owner) {
		excuSh = owner;
	}

	public void run() {
		try {
			excuSh.process.waitFor();
		} catch (InterruptedException e) {}
		excuSh.exit = true;
		excuSh.mHandler.sendEmptyMessage(2);
	}
}
