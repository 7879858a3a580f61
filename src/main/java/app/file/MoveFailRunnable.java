/*
 * Refreshes both lists as MoveDoneRunnable does. It then shows the move-failed text, followed by
 * the caught throwable's toString on the next line.
 */
package app.file;

import app.prinotor.Main;
import bin.mv.R;

final class MoveFailRunnable implements Runnable{
	final MoveThread moveThread;
	private final boolean refreshAll;
	private final Throwable e;
	MoveFailRunnable(MoveThread moveThread,boolean refreshAll,Throwable e){
		this.moveThread=moveThread;
		this.refreshAll=refreshAll;
		this.e=e;
	}
	public final void run() {
		if(refreshAll){
			FileList fl2=Main.getFL2();
			FileList fl1=Main.getFL();
			fl1.listFiles();
			// This is a prefix test: /a/b starts with /a, so a second list inside the first list's
			// folder is refreshed in the background.
			if(fl2.absPath.startsWith(fl1.absPath)){//是否包括其中
				fl2.backstageRefresh();
			}
			else{
				fl2.refreshSize();
			}
		} else {
			Main.getFL().listFiles();
			Main.getFL2().listFiles();
		}
		Main.messagel(new StringBuilder(Main.getStr(R.string.move_f)).append("\n").append(e.toString()).toString());
	}
}
