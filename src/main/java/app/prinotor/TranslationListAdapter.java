package app.prinotor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bin.mv.R;

/**
 * Shows either the list of names (selC true) or source and translation pairs.
 */
final class TranslationListAdapter extends BaseAdapter {
	final TranslationMode _p;
 	public TranslationListAdapter(TranslationMode p) {
		_p=p;
		inflater = LayoutInflater.from(_p);
	}

	LayoutInflater inflater;

	
	/**
	 * Keeps each row on one line and passes null through for untranslated rows.
	 */
	private static String singleLine(final String s) {
		return s != null ? s.replace('\n', ' ') : null;
	}

	public final int getCount() {
		return _p.selC ? _p.confign.size() : _p.leftS.length;
	}

	public final Object getItem(final int arg0) {
		return null;

	}

	public final long getItemId(final int arg0) {
		return arg0;
	}

	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		if (_p.selC) {
			// list item views are tagged with "", translation rows with null
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(R.layout.arsc_list_item, null);

			}
			((TextView) convertView).setText(_p.confign.get(position));
			convertView.setTag("");
		} else {
			if (convertView == null || convertView.getTag() != null) {
				convertView = inflater.inflate(R.layout.cd_item, null);

			}
			convertView.setTag(null);
			((TextView) convertView.findViewById(R.id.textView2))
					.setText(singleLine(_p.leftS[position]));
			((TextView) convertView.findViewById(R.id.textView3))
					.setText(singleLine(_p.rightS[position]));

		}
		return convertView;

	}

}
