/*
 * Colours the name of the row at adapter position msg.what as selected.
 */
package app.file;

import android.os.Handler;
import android.os.Message;

import app.prinotor.Main;
import app.fileops.FileItemViews;
import bin.mv.R;

final class HighlightHandler extends Handler{
	final FileList fileList; 
	HighlightHandler(FileList f){
		fileList=f;
	}

	@Override
	public final void handleMessage(Message msg) {
		// getChildAt counts only visible children, so position 12 with first visible position 10
		// is child 2.
		FileItemViews holder = (FileItemViews)fileList.lv.getChildAt(msg.what-fileList.lv.getFirstVisiblePosition()).getTag();
		holder.nameView.setTextColor(Main.m.getResources().getColor(R.color.selected));
		fileList.adapter.loadIcon();//顺便刷新一下图标
	}

}
