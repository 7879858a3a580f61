/*
 * Ends a link run by refreshing the second list and clearing the first list's selection. It then
 * either lists the failed names in the dialog or closes the dialog with a success message.
 */
package app.file;

import app.prinotor.Main;
import bin.mv.R;

final class LinkFinishRunnable implements Runnable {
	final LinkThread thread;

	LinkFinishRunnable(LinkThread t) {
		thread = t;
	}

	@Override
	public final void run() {
		FileList fl2=Main.getFL2();
		FileList fl1=Main.getFL();
		fl2.listFiles();//无论成败提前刷新一次
		fl1.sel_cancel();
		if (thread.link.output.length() > 0) {
			thread.link.title.setText(R.string.link_f);
			thread.link.messageView.setText(thread.link.output.toString().trim());
			thread.link.dialog.allowCancelOnTouch();
		} else {
			thread.link.dialog.dismiss();
			Main.message(R.string.link_s);
		}
	}
}
