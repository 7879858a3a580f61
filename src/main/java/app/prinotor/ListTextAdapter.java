/*
 * List adapter over editor.list. While isFilter is true it shows only the lines whose indexes are
 * in filterInt, in that order. Each row is a single TextView.
 */
package app.prinotor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bin.mv.R;

final class ListTextAdapter extends BaseAdapter {

	public ListTextAdapter(ListTextEditor parent) {
		editor = parent;
		mInflater = LayoutInflater.from(editor);
	}

	LayoutInflater mInflater;

	final ListTextEditor editor;

	@Override
	public final int getCount() {
		return editor.isFilter ? editor.filterInt.size() : editor.list.size();
	}

	@Override
	public final Object getItem(int p1) {
		// Maps a shown position to the full list; e.g. filterInt [2, 5] makes position 1 return
		// list item 5.
		return editor.list.get((editor.isFilter ? editor.filterInt
			.get(p1): p1));
	}

	@Override
	public final long getItemId(int p1) {
		// The id is the shown position, not the index in the full list.
		return p1;
	}

	@Override
	public final View getView(int p1, View p2, ViewGroup p3) {
		if (p2 == null) {
			// Inflated only when there is no recycled view; the layout root must be a TextView.
			p2 = mInflater.inflate(R.layout.editor_list_item, null);
		}
		((TextView)p2).setText(
												((String)getItem(p1)).replace('\n', ' '));
		return p2;
	}
}
