/*
 * Moves every name from source to target on its own thread. It then closes the dialog and posts a
 * done or fail runnable through the move's handler. Paths are built by plain concatenation, so
 * source and target end in '/' like list paths.
 */
package app.file;

import app.fileops.PermissionGuard;

import java.io.File;

final class MoveThread extends Thread{
	final Move move;
	private final String source;
	private final String target;
	private final String[] names;
	private final boolean refreshAll;
	MoveThread(Move m,String source,String target,String[] ns,boolean b){
		move=m;
		this.source=source;
		this.target=target;
		names=ns;
		this.refreshAll=b;
	}
	@Override
	public final void run() {
		PermissionGuard sourceFileGuard=new PermissionGuard(new File(source));
		PermissionGuard targetFileGuard=new PermissionGuard(new File(target));
	    try{
			for (String s:names) {
				move.moveFile(new File(new StringBuilder(source).append(s).toString()),
						new File(new StringBuilder(target).append(s).toString()));
			}
			// Both guards are restored on both paths, including after any throwable.
			sourceFileGuard.restore();
			targetFileGuard.restore();
			move.dialog.dismiss();
			move.mHandler.post(new MoveDoneRunnable(this,refreshAll));
		}catch (Throwable e){
			sourceFileGuard.restore();
			targetFileGuard.restore();
			move.dialog.dismiss();
			move.mHandler.post(new MoveFailRunnable(this,refreshAll,e));
		}
	}
}
