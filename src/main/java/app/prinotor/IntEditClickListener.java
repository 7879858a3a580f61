/*
 * On OK, replaces the pool string at the given index with the dialog's text, marks the ArscList
 * changed and refreshes it. Any click, OK or cancel, closes the dialog.
 */
package app.prinotor;

import android.view.View;
import android.widget.EditText;

import app.fileops.LayoutDialog;

final class IntEditClickListener implements View.OnClickListener {
	final ArscList arscList;

	IntEditClickListener(final ArscList p,
            final View v,final int i,
            final EditText c,
            final LayoutDialog h) {
		arscList = p;
		ok = v;
		index = i;
		edit = c;
		dialog = h;
	}

	private final View ok;

	private final int index;

	private final EditText edit;
	

	private final LayoutDialog dialog;

	

	public void onClick(View v) {
		if (v == ok) {
			arscList.isChanged = true; 
			ArscList.arsc.setString(index, edit
					.getText().toString());
			arscList.isChanged = true;

			arscList.refresh();
		}
		dialog.dismiss(); 
	}

}
