/*
 * Applies the filter dialog's text to the ArscList string pool. On OK it rebuilds filterInt with
 * the index of every pool string that contains the text, ignoring case, and refreshes the list;
 * any click closes the dialog.
 */
package app.prinotor;

import android.view.View;
import android.widget.EditText;

import app.fileops.LayoutDialog;

final class FilterClickListener implements View.OnClickListener {
	final ArscList arscList;
	 FilterClickListener(final ArscList p,final View v,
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
			arscList.filterStr = edit.getText()
					.toString();
			arscList.filterInt.clear();
			// An empty text turns filtering off and leaves filterInt empty, so the adapter falls
			// back to the whole pool.
			if (arscList.filterStr.length() == 0) {
				arscList.isFilter = false;
			} else {
				arscList.isFilter = true;
				final String a = arscList.filterStr.toLowerCase();
				final int s=ArscList.arsc.getStringCount();
				for (int i = 0; i <s ; ++i) {
					if (ArscList.arsc.getString(i)
							.toLowerCase().indexOf(a) != -1) {
						arscList.filterInt.add(i);
					}
				}
			}
			arscList.adapter.notifyDataSetChanged();
		}
		dialog.dismiss();
	}

}
