/*
 * Progress dialog for rar work, with a message line, percent text, a progress bar and a cancel
 * button. Name, progress and title changes go through Handlers created with the dialog, so the
 * view changes run on the thread that built it.
 */
package bin.file.compress;

import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.fileops.ConfirmListener;
import app.fileops.LayoutDialog;
import bin.mv.R;

public class RarDealDialog {
	public boolean cancel = false;
	LayoutDialog dialog;
	TextView msg;
	TextView percentText;
	ProgressBar progressBar;
	String fileName;
	final ConfirmListener callback;

	public RarDealDialog(int name, ConfirmListener callback) {
		this.callback = callback;
		dialog = new LayoutDialog(R.layout.rardeal);
		progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar1);
		msg = (TextView) dialog.findViewById(R.id.msg);
		percentText = (TextView) dialog.findViewById(R.id.textView1);
		((TextView) dialog.findViewById(R.id.title)).setText(name);
		msg.setText(R.string.preparing);
		percentText.setText("0%");
		// Cancel is routed through RarCancelClickListener rather than calling the callback directly.
		dialog.findViewById(R.id.cancel).setOnClickListener(new RarCancelClickListener(this));
		
	}

	public void dismiss() {
		dialog.dismiss();
	}

	private Handler nameHandler=new ProgressNameHandler(this);
	public void setFileName(String fileName) {
		this.fileName = fileName;
		// The name is stored before the message is sent, so the handler reads the new value.
		nameHandler.sendEmptyMessage(0);
	}
	
	private Handler progressHandler=new ProgressHandler(this);
	/**
	 * The percent is carried as the message's what code.
	 */
	public void setDealProgress(int p) {progressHandler.sendEmptyMessage(p);}

	public void setTitle(final int title) {
		nameHandler.post(new RarTitleRunnable(this, title));
	}

	public void show() {
		dialog.show();
	}
}
