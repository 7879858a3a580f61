package app.prinotor;

import android.view.View;
import android.widget.EditText;

import app.fileops.LayoutDialog;

final class SearchClickListener implements View.OnClickListener {
	final ArscList _p;
	 SearchClickListener(final ArscList p,final View v,
			final EditText c,final LayoutDialog h) {
		 _p=p;
		_v = v;
		_c = c;
		_h = h;
	}

	private final View _v;
	private final EditText _c;
	private final LayoutDialog _h;

	public final void onClick(final View v) {
		if (v == _v) {
			_p.searchStr = _c.getText().toString();
			_p.filterInt.clear();
			// An empty query returns before dismiss, so the dialog stays open and the filter list
			// is left cleared.
			if (_p.searchStr.length() == 0) {
				// an empty search keeps the dialog open
				return;
			} else {
				_p.isFilter = true;
				final String a = _p.searchStr.toLowerCase();
				final int s = ArscList.arsc.getStringCount();
				for (int i = 0; i < s; ++i) {
					if (ArscList.arsc.getString(i).toLowerCase().indexOf(a) != -1) {
						_p.filterInt.add(Integer.valueOf(i));
					}
				}
				// Search mode makes the adapter look up entries by the matched indices.
				_p.insearch = true;
				_p.title.setText((_p.searchstring));
				_p.adapter.notifyDataSetChanged();
			}
		}
		_h.dismiss();
	}

}
