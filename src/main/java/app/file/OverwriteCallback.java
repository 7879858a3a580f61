/*
 * Answers the overwrite prompt for a move, then releases the waiting move by clearing wait.
 */
package app.file;

import app.fileops.ChoiceListener;

final class OverwriteCallback implements ChoiceListener{
	final OverwriteHandler overwriteHandler;
	OverwriteCallback(OverwriteHandler cd){
		overwriteHandler = cd;
	}
	public void onCancel() {
		overwriteHandler.move.cancel = true;
		overwriteHandler.move.wait = false; return;
	}
	public void onChoose(int c) {
		// Choices 0 and 1 overwrite, while 2 and 3 skip. Choices 1 and 3 also clear isAsk, and any
		// other value leaves skip and isAsk unchanged.
		switch (c){
		case 0: 
			overwriteHandler.move.skip = false;
			break;
		case 1:
			overwriteHandler.move.skip = false;
			overwriteHandler.move.isAsk = false;//记住操作
			break;
		case 2:
			overwriteHandler.move.skip = true;
			break;
		case 3:
			overwriteHandler.move.skip = true;
			overwriteHandler.move.isAsk = false;
			break;
		}
		overwriteHandler.move.wait = false;
	}
}
