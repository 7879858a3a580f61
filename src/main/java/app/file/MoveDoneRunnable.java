/*
 * Refreshes both lists after a move, then reports either cancellation or success.
 */
package app.file;

import app.prinotor.Main;
import bin.mv.R;

final class MoveDoneRunnable implements Runnable{
	final MoveThread moveThread;
	private final boolean refreshAll;
	MoveDoneRunnable(MoveThread moveThread,boolean refreshAll){
		this.moveThread=moveThread;
		this.refreshAll=refreshAll;
	}
	public final void run() {
		if(refreshAll){
			FileList fl2=Main.getFL2();
			FileList fl1=Main.getFL();
			fl1.listFiles();
			// With refreshAll, the second list gets a background refresh only when its path starts
			// with the first list's path (e.g. /a/b under /a); otherwise only its size is
			// refreshed.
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
		if(moveThread.move.cancel){
			Main.message(R.string.cancelOperation);
		}else{
			Main.message(R.string.move_s);
		}
	}
}
