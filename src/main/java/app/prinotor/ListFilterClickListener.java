/*
 * Filter dialog handler: on the positive button it rebuilds editor.filterInt with the indexes of
 * every line that contains the typed text, ignoring case, and refreshes the list. Empty text turns
 * filtering off. Any click closes the dialog.
 */
package app.prinotor;

import android.view.View;
import android.widget.EditText;

import app.fileops.LayoutDialog;

final class ListFilterClickListener implements View.OnClickListener {

	ListFilterClickListener(ListTextEditor parent, View positive, EditText et, LayoutDialog ld){
		editor = parent;
		view = positive;
		et1 = et;
		dialog = ld;
	}

	final ListTextEditor editor;

	private final View view;

	private final EditText et1;

	private final LayoutDialog dialog;

	@Override
	public final void onClick(View p1) {
		if (p1 == view) {
			editor.filterStr = et1.getText().toString();
			// Cleared first so indexes from an earlier filter never remain; e.g. lines
			// "Apple","grape","Kiwi" with filter "AP" give [0, 1].
			editor.filterInt.clear();
			if (editor.filterStr.length() == 0) {
				editor.isFilter = false;
			} else {
				editor.isFilter = true;
				// case-insensitive substring match, remembering the matching indexes
				String fs = editor.filterStr.toLowerCase();
				int is = editor.list.size();
				for (int i = 0;i < is; ++i) {
					if (editor.list.get(i).toLowerCase().indexOf(fs) != -1) {
						editor.filterInt.add(Integer.valueOf(i));
					}
				}
			}
			editor.adapter.notifyDataSetChanged();
		}
		// Runs for every clicked view, so other buttons just close the dialog.
		dialog.dismiss();
	}
}
