/*
 * Polls every 100 ms until the row at position is on screen and its view has a tag, then sends the
 * position as what to the handler.
 */
package app.file;

import android.os.Handler;

final class VisibleWaitThread extends Thread {
	final FileList fileList;
	private final int position;
	private final Handler handler;
	VisibleWaitThread(FileList fl, int p, Handler h){
		this.fileList = fl;
		this.position = p;
		this.handler = h;
	}

	@Override
	public final void run() {
		while(fileList.lv.getFirstVisiblePosition()>position || fileList.lv.getLastVisiblePosition()<position || fileList.lv.getChildAt(position-fileList.lv.getFirstVisiblePosition()).getTag()==null){//等待item加载
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		handler.sendEmptyMessage(position);
	}
}
