/*
 * Modal progress dialog for a translation run; the progress handler updates its text. The back key
 * does not close it. Instead it sets the mode's stop flag, which the worker thread checks between
 * rows, and shows a canceling toast.
 */
package app.prinotor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import bin.mv.R;

final class ProgressDialog extends Dialog implements
		DialogInterface.OnKeyListener {
	final TranslationMode mode;
	 public ProgressDialog(final TranslationMode p) {
		super(p, R.style.dialog);
		mode=p;
		// The layout is inflated here rather than in onCreate, so setMessage works before the
		// dialog is first shown.
		view = mode.getLayoutInflater().inflate(R.layout.progress, null);
		setOnKeyListener(this);
	}

	private View view;

	public final void setMessage(final String i) {
		((TextView) view.findViewById(R.id.title)).setText(i);
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(view);
		setCanceledOnTouchOutside(false);
	}

	public final boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mode.stop = true;

			// The key's down and up both come here; the toast is shown once.
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				Toast.makeText(mode, R.string.canceling, Toast.LENGTH_SHORT)
						.show();
			// Returning true consumes the key, so the dialog stays open until the worker finishes
			// and the handler dismisses it.
			return true;
		}
		return false;
	}

}
