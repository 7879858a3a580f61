/*
 * Progress dialog shared by the archive runs. A worker thread calls the setters, which store a
 * value and hand a message or runnable to a Handler. The cancel field is a plain flag that workers
 * poll between writes, and the cancel button's listener is given this dialog.
 */
package bin.file.compress;

import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.fileops.LayoutDialog;
import bin.mv.R;

public class ZipDealDialog{
	/**
	 * Read by worker threads before and after each write to stop the current run.
	 */
	public boolean cancel = false;
	String fileName;
	int size;
	LayoutDialog dg;
	ProgressBar progress1,progress2;
	TextView msg,tv1,tv2;
	private Handler fileHandler = new ZipDealProgressHandler(this);
	private Handler dealHandler = new ZipDealPercentHandler(this);
	public ZipDealDialog(int title){
		this.dg=new LayoutDialog(R.layout.zipdeal);
		this.progress1 = (ProgressBar)dg.findViewById(R.id.progressBar1);
		this.progress2 = (ProgressBar)dg.findViewById(R.id.progressBar2);
		this.msg = (TextView)dg.findViewById(R.id.msg);
		this.tv1 = (TextView)dg.findViewById(R.id.textView1);
		this.tv2 = (TextView)dg.findViewById(R.id.textView2);
		((TextView)dg.findViewById(R.id.title)).setText(title);
		this.msg.setText(R.string.preparing);
		this.tv1.setText("0%");this.tv2.setText("0/0");
		dg.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
	}
	public void dismiss(){
		this.dg.dismiss();
	}
	public void setDealProgress(int i){
		// The percentage travels as the message's what code.
		dealHandler.sendEmptyMessage(i);
	}
	public void setFileName(String name){
		this.fileName = name;
		// fileHandler gets -1 after a name change and 0 after a size change. setFileProgress sends
		// 1-based indices, so these codes never clash with them.
		fileHandler.sendEmptyMessage(-1);
	}
	public void setFileProgress(int i){
		fileHandler.sendEmptyMessage(i);
	}
	public void setSize(int i){
		this.size = i;
		fileHandler.sendEmptyMessage(0);
	}
	public void setTitle(int id){
		// The title is applied through a posted runnable, not a message code.
		fileHandler.post(new TitleRunnable(this,id));
	}
	public void show(){
		this.dg.show();
	}
}
