/*
 * Applies a loaded rar tree. On what 0 it sets the title to the archive path plus the inner path,
 * updates this side's info, swaps rtmp into the adapter and scrolls to the top. Any other value
 * shows an open failure, and the loading view hides in both cases.
 */
package app.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.prinotor.Main;
import bin.mv.R;

/**挂在窗口上的句柄，该句柄操作界面元素会显得安全和高效，不用同步也不用逐个去使用runOnUiThread*/
final class RarTreeLoadHandler extends Handler {
	final FileList fileList;
	RarTreeLoadHandler(FileList f){
		fileList=f;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what==0){
			Main.m.title.setText(new StringBuffer(fileList.tree.filePath).append("/").append(fileList.tree.path).toString());
			if (fileList.left)
				Main.m.a_info.setText(fileList.info);
			else
				Main.m.a_info2.setText(fileList.info);
			fileList.adapter.setr(fileList.rtmp);
			fileList.rtmp.clear();
			fileList.adapter.notifyDataSetChanged();
			fileList.lv.setSelection(0);
		}else{Main.message(R.string.openfile_f);}
		fileList.loadingView.setVisibility(View.INVISIBLE);
	}
    
}
