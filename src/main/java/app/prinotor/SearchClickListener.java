/*
 * Runs a search over the ArscList string pool from the search dialog. On OK it fills filterInt
 * with the index of every string containing the text, ignoring case, then switches the list into
 * search mode with the search title and refreshes it.
 */
package app.prinotor;

import android.view.View;
import android.widget.EditText;

import app.fileops.LayoutDialog;

final class SearchClickListener implements View.OnClickListener {
	final ArscList arscList;
	 SearchClickListener(final ArscList p,final View v,
			final EditText c,final LayoutDialog h) {
		 arscList=p;
		ok = v;
		edit = c;
		dialog = h;
	}

	private final View ok;
	private final EditText edit;
	private final LayoutDialog dialog;

	public final void onClick(final View v) {
		if (v == ok) {
			arscList.searchStr = edit.getText().toString();
			arscList.filterInt.clear();
			if (arscList.searchStr.length() == 0) {
				// an empty search keeps the dialog open
				return;
			} else {
				arscList.isFilter = true;
				final String a = arscList.searchStr.toLowerCase();
				final int s = ArscList.arsc.getStringCount();
				for (int i = 0; i < s; ++i) {
					if (ArscList.arsc.getString(i).toLowerCase().indexOf(a) != -1) {
						arscList.filterInt.add(Integer.valueOf(i));
					}
				}
				// With insearch set, the adapter takes its rows through filterInt, because
				// isFilter is set above.
				arscList.insearch = true;
				arscList.title.setText(arscList.searchstring);
				arscList.adapter.notifyDataSetChanged();
			}
		}
		dialog.dismiss();
	}

}
