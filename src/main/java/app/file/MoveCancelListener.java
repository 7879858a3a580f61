/*
 * The cancel button sets the move's cancel flag and closes its dialog.
 */
package app.file;

import android.view.View;

final class MoveCancelListener implements View.OnClickListener{
	final Move move;
	MoveCancelListener(Move m){
		move=m;
	}
	public final void onClick(View v) {
		move.cancel=true;
		move.dialog.dismiss();
	}
}
