/*
 * Feeds an ArscList screen's ListView with one text row per item, choosing among three sources
 * from the owner's flags: search results, the resource string pool, or the owner's plain list.
 * While isFilter is on, filterInt maps each row position to an index in that source.
 */
package app.prinotor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bin.mv.R;

final class ArscListAdapter extends BaseAdapter {
	final ArscList list;

	public ArscListAdapter(ArscList owner) {
		list = owner;
		inflater = LayoutInflater.from(list);
	}

	LayoutInflater inflater;

	/**
	 * Pool and search mode share one count. It is the filter's hit count when filtering, otherwise
	 * every pool string; any other mode uses list.list.
	 */
	public final int getCount() {

		return list.inpool || list.insearch ? list.isFilter ? list.filterInt
				.size()
				: ArscList.arsc.getStringCount()
				: list.list.size();
	}

	public final Object getItem(final int arg0) {
		// Search results come from entries, but filtered pool rows come from the string pool, both
		// indexed by filterInt while a filter is on.
		return list.insearch ? ArscList.arsc.entries[list.isFilter ? list.filterInt
				.get(arg0) : arg0].getText() : list.inpool
				? ArscList.arsc.getString(list.isFilter ? list.filterInt
						.get(arg0)
						: arg0) : list.list.get(arg0);

	}

	public final long getItemId(final int arg0) {
		return arg0;
	}

	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		// Recycles the row view when one is given. Newlines become spaces so each item stays on
		// one line.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.arsc_list_item, null);
		}
		((TextView) convertView).setText(((String) getItem(
				position)).replace('\n', ' '));
		return convertView;

	}

}
