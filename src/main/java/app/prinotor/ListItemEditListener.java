/*
 * Positive-button handler for editing one line. It writes the text field into editor.list, marks
 * the editor changed and refreshes the list, then closes the dialog for any button.
 */
package app.prinotor;

import android.view.View;
import android.widget.EditText;

import app.fileops.LayoutDialog;

final class ListItemEditListener implements View.OnClickListener{

	ListItemEditListener(ListTextEditor parent, View positive, int position, EditText et, LayoutDialog ld){
		editor = parent;
		view = positive;
		index = position;
		et1 = et;
		dialog = ld;
	}

	final ListTextEditor editor;

	private final View view;

	/**
	 * Adapter position of the row; with filterInt [3, 7], position 1 writes list item 7.
	 */
	private final int index;

	private final EditText et1;

	private final LayoutDialog dialog;

	@Override
	public final void onClick(View p1) {
		if(p1 == view){
			// Flags the edit so the editor knows there is unsaved text.
			editor.isChanged = true;
			// while filtering, the shown position maps to an index in the full list
			editor.list.set((editor.isFilter ? editor.filterInt.get(index): index),
			et1.getText().toString());
			editor.adapter.notifyDataSetChanged();
		}
		dialog.dismiss();
	}

}
