/*
 * Polls every 200 ms until exit is set, asking the handler to scroll down while autoScroll is on
 * and the text extends past the visible area.
 */
package app.prinotor;

final class ExcuShScrollThread extends Thread {
	final ExcuSh excuSh;
    ExcuShScrollThread(ExcuSh owner) {
		excuSh = owner;
	}

	public void run() {
		while (!excuSh.exit) {
			if (excuSh.autoScroll && excuSh.tv.getHeight() - excuSh.csv.getScrollY() > excuSh.csv.getHeight()) {
				excuSh.mHandler.sendEmptyMessage(1);
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {}
		}
	}
}
