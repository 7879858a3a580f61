/*
 * Applies a finished folder listing on the handler's thread. It leaves selecting mode, updates
 * this side's disk usage and info text, and refreshes the title when this side is active. It then
 * swaps the loaded tmp list into the adapter and restores the scroll position, showing a message
 * if the shell reported errors.
 */
package app.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.prinotor.Main;
import bin.main.ToolBar;
import bin.mv.R;
import app.fileops.MountUtil;
import app.fileops.ShellExecutor;

final class ListedHandler extends Handler {
	final FileList fileList;
	ListedHandler(FileList f){
		fileList=f;
	}
	@Override
	public void handleMessage(Message msg) {
		if (fileList.adapter.selecting) {
			fileList.adapter.selecting = false;
			fileList.batch=false;
			// The toolbar's selection bar is hidden only when this list is the active side.
			if (Main.left==fileList.left)
				ToolBar.t2.setVisibility(View.INVISIBLE);
		}
		if (fileList.left){
			Main.m.a_size.setText(MountUtil.getDiskUsage(fileList.absPath));
	        Main.m.a_info.setText(fileList.info);
		}
		else{
			Main.m.a_size2.setText(MountUtil.getDiskUsage(fileList.absPath));
	        Main.m.a_info2.setText(fileList.info);
		}
		if(Main.left==fileList.left){
			fileList.refreshA();
			Main.m.title.setText(fileList.path);
		}
		fileList.adapter.set(fileList.tmp);
		fileList.tmp.clear();
        fileList.adapter.notifyDataSetChanged();
        fileList.adapter.loadIcon();
        fileList.restorePosition();
        fileList.loadingView.setVisibility(View.INVISIBLE);
        fileList.waiting = false;
        if(ShellExecutor.errorOutput) Main.message(R.string.open_f);
		super.handleMessage(msg);
	}
	
}
