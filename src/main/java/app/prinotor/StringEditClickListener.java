package app.prinotor;

import android.view.View;
import android.widget.EditText;

import app.fileops.LayoutDialog;

 final class StringEditClickListener implements View.OnClickListener {
	final TranslationMode _p;
	 StringEditClickListener(final TranslationMode p,final View v,
			final int i,final EditText c,final LayoutDialog h) {
		 _p=p;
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
			// Only the OK view saves, and it writes to both arrays so the row and the saved output
			// match.
			_p.rightS[_i] = _p.outputS[_i] = _c.getText()
					.toString(); 
			_p.adapter.notifyDataSetChanged();
			_p.isChanged = true;
		}
		// Any other button just closes the dialog.
		_h.dismiss();
	}

}
