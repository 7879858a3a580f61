/*
 * Dialog that shows an inflated layout, built either from Main or from a given Activity. The
 * constructors without the byte flag register this object as the key listener, so onKey consumes
 * the back key, and they leave touch-outside cancelling off. The constructors with the byte flag
 * skip the key listener and allow touch-outside cancelling. findViewById searches the inflated
 * view directly, so callers can reach child views before show() creates the dialog.
 */
package app.fileops;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.prinotor.Main;
import bin.mv.R;

public final class LayoutDialog extends Dialog implements DialogInterface.OnKeyListener {
	private View contentView;
	private boolean cancelable;

	public LayoutDialog(int layoutResourceID) {
		super(Main.m, R.style.dialog);
		contentView = Main.inflater.inflate(layoutResourceID, null);
		cancelable = false;
        setOnKeyListener(this);
	}

    @SuppressWarnings("UnusedParameters")
    public LayoutDialog(int layoutResourceID,byte dummy) {
		super(Main.m, R.style.dialog);
		contentView = Main.inflater.inflate(layoutResourceID, null);
		cancelable = true;
	}

	public LayoutDialog(Activity activity, int layoutResourceID) {
		super(activity, R.style.dialog);
		contentView = activity.getLayoutInflater()
				.inflate(layoutResourceID, null);
		cancelable = false;
        setOnKeyListener(this);
	}

    @SuppressWarnings("UnusedParameters")
	public LayoutDialog(Activity activity, int layoutResourceID,byte dummy) {
		super(activity, R.style.dialog);
		contentView = activity.getLayoutInflater()
				.inflate(layoutResourceID, null);
		cancelable = true;
	}

	public final void allowCancelOnTouch() {
		cancelable = true;
		setCanceledOnTouchOutside(true);
	}
	
	public final View findViewById(int id) {
		return contentView.findViewById(id);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
		// Applied here because the window content exists only from this point. allowCancelOnTouch
		// also sets it directly for dialogs that are already created.
		setCanceledOnTouchOutside(cancelable);
	}
	
	public final boolean onKey(DialogInterface d, int keyCode, KeyEvent e) {
		// Returning true consumes the key. Only the back key is blocked, and only while cancelable
		// is false.
		return (!cancelable && keyCode == KeyEvent.KEYCODE_BACK);
	}
}
