/*
 * Any touch makes this list's side the active window. If the toolbar armed selection, the touch
 * starts selecting mode once; returning false lets the list still handle the touch.
 */
package app.file;

import android.view.MotionEvent;
import android.view.View;

import bin.main.ToolBar;
import app.prinotor.Main;

final class FileListTouchListener implements View.OnTouchListener	{
	final FileList fileList;
	FileListTouchListener(FileList fl){
		fileList = fl;
	}
	public final boolean onTouch(View v, MotionEvent event) {
		if (ToolBar.readyforsel) {
			fileList.adapter.selecting=true;
			ToolBar.readyforsel=false;
		}
		Main.m.changeWindow(fileList.left);
		return false;
	}
}
