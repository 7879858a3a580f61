/*
 * On OK, writes the dialog's text into the pool string whose index is held in the ColorHolder's
 * data, and marks the ArscList changed. It refreshes only when where is 4, and any click closes
 * the dialog.
 */
package app.prinotor;

import android.view.View;
import android.widget.EditText;

import bin.arsc.ColorHolder;
import app.fileops.LayoutDialog;

final class ValueEditClickListener implements View.OnClickListener {
	final ArscList arscList;

	ValueEditClickListener(final ArscList p, final View v,
			final ColorHolder f, final EditText c, final LayoutDialog h) {
		arscList = p;
		ok = v;
		holder = f;
		edit = c;
		dialog = h;
	}

	private final View ok;
	private final ColorHolder holder;
	private final EditText edit;

	private final LayoutDialog dialog;

	public final void onClick(final View v) {
		if (v == ok) {
			arscList.isChanged = true;
			ArscList.arsc.setString(holder.getData(), edit
					.getText().toString());
			arscList.isChanged = true;
			if (arscList.where == 4) {
				arscList.refresh();
			}
		}
		dialog.dismiss();
	}

}
