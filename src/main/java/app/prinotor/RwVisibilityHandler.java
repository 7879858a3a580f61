/*
 * Shows the read-write indicator when the current file list's RW is true, and sets it INVISIBLE
 * otherwise. It then requests garbage collection.
 */
package app.prinotor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import bin.mv.R;

final class RwVisibilityHandler extends Handler{

	RwVisibilityHandler(Main parent){
		main = parent;
	}

	final Main main;

	@Override
	public final void handleMessage(Message msg) {
		// Before the view is cached in a_rw it is looked up by id each time.
		if (main.a_rw != null) {
			// INVISIBLE rather than GONE keeps its space in the layout.
			main.a_rw.setVisibility(Main.getFL().RW ? View.VISIBLE: View.INVISIBLE);
		} else {
			main.findViewById(R.id.additional_rw).setVisibility(
			Main.getFL().RW ? View.VISIBLE: View.INVISIBLE);
		}
		System.gc();
		super.handleMessage(msg);
	}
}
