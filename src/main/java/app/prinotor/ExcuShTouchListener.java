package app.prinotor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns off auto-scrolling on any touch of the output, returning false so the view still handles
 * the event.
 */
final class ExcuShTouchListener implements View.OnTouchListener {
	final ExcuSh excuSh;
    ExcuShTouchListener(ExcuSh owner) {
		excuSh = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		excuSh.autoScroll = false;
		return false;
	}
}
