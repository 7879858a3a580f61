package app.prinotor;

import android.view.View;
import android.widget.EditText;

import bin.arsc.ColorHolder;
import app.fileops.LayoutDialog;

final class ValueEditClickListener implements View.OnClickListener {
	final ArscList _p;

	ValueEditClickListener(final ArscList p, final View v,
			final ColorHolder f, final EditText c, final LayoutDialog h) {
		_p = p;
		_v = v;
		_f = f;
		_c = c;
		_h = h;
	}

	private final View _v;
	private final ColorHolder _f;
	private final EditText _c;

	private final LayoutDialog _h;

	public final void onClick(final View v) {
		if (v == _v) {
			_p.isChanged = true;
			// The holder's data is used as the string index to overwrite.
			ArscList.arsc.setString(_f.getData(), _c
					.getText().toString());
			_p.isChanged = true;
			// Only view 4 is refreshed right away.
			if (_p.where == 4) {
				_p.refresh();
			}
		}
		_h.dismiss();
	}

}
