package app.prinotor;

import android.view.View;
import android.widget.EditText;

import app.fileops.LayoutDialog;

final class FilterClickListener implements View.OnClickListener {
	final ArscList _p;
	 FilterClickListener(final ArscList p,final View v,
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
			_p.filterStr = _c.getText()
					.toString();
			_p.filterInt.clear();
			// An empty filter turns filtering off; otherwise indices are matched as a
			// case-insensitive substring.
			if (_p.filterStr.length() == 0) {
				_p.isFilter = false;
			} else {
				_p.isFilter = true;
				final String a = _p.filterStr.toLowerCase();
				final int s=ArscList.arsc.getStringCount();
				// Every string is scanned, so cost grows with the pool size.
				for (int i = 0; i <s ; ++i) {
					if (ArscList.arsc.getString(i)
							.toLowerCase().indexOf(a) != -1) {
						_p.filterInt.add(i);
					}
				}
			}
			_p.adapter.notifyDataSetChanged();
		}
		_h.dismiss();
	}

}
