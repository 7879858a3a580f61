package app.prinotor;

import android.view.View;
import android.widget.EditText;

import app.fileops.LayoutDialog;

final class IntEditClickListener implements View.OnClickListener {
	final ArscList _p;

	IntEditClickListener(final ArscList p,
            final View v,final int i,
            final EditText c,
            final LayoutDialog h) {
		_p = p;
		_v = v;
		_i = i;
		_c = c;
		_h = h;
	}

	private final View _v;

	private final int _i;

	private final EditText _c;
	

	private final LayoutDialog _h;

	

	public void onClick(View v) {
		if (v == _v) {
			_p.isChanged = true; 
			ArscList.arsc.setString(_i, _c
					.getText().toString());
			_p.isChanged = true;

			// Always refreshes, unlike the value editor.
			_p.refresh();
		}
		_h.dismiss(); 
	}

}
