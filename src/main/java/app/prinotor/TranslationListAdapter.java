/*
 * Row count and content follow choosingConfig, which is read on every call, so the owner must call
 * notifyDataSetChanged after flipping it or replacing leftS. Two layouts share one ListView, and
 * view tags mark which layout a recycled view holds.
 */
package app.prinotor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bin.mv.R;

/**
 * Shows either the list of names (choosingConfig true) or source and translation pairs.
 */
final class TranslationListAdapter extends BaseAdapter {
	final TranslationMode mode;
 	public TranslationListAdapter(TranslationMode p) {
		mode=p;
		inflater = LayoutInflater.from(mode);
	}

	LayoutInflater inflater;

	
	/**
	 * Tolerates null because rightS holds null for rows not yet translated. Newlines become spaces
	 * to keep rows on one line.
	 */
	private static String singleLine(final String s) {
		return s != null ? s.replace('\n', ' ') : null;
	}

	public final int getCount() {
		return mode.choosingConfig ? mode.configNames.size() : mode.leftS.length;
	}

	public final Object getItem(final int arg0) {
		return null;

	}

	public final long getItemId(final int arg0) {
		return arg0;
	}

	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		if (mode.choosingConfig) {
			// list item views are tagged with "", translation rows with null
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(R.layout.arsc_list_item, null);

			}
			((TextView) convertView).setText(mode.configNames.get(position));
			convertView.setTag("");
		} else {
			// A recycled name row has a non-null tag and is replaced, since it lacks textView2 and
			// textView3.
			if (convertView == null || convertView.getTag() != null) {
				convertView = inflater.inflate(R.layout.cd_item, null);

			}
			convertView.setTag(null);
			((TextView) convertView.findViewById(R.id.textView2))
					.setText(singleLine(mode.leftS[position]));
			((TextView) convertView.findViewById(R.id.textView3))
					.setText(singleLine(mode.rightS[position]));

		}
		return convertView;

	}

}
