/*
 * On OK, stores the edited text as both the shown translation and the output for one row, redraws
 * the list and marks the translation changed. Any click closes the dialog.
 */
package app.prinotor;

import android.view.View;
import android.widget.EditText;

import app.fileops.LayoutDialog;

 final class StringEditClickListener implements View.OnClickListener {
	final TranslationMode mode;
	 StringEditClickListener(final TranslationMode p,final View v,
			final int i,final EditText c,final LayoutDialog h) {
		 mode=p;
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
			mode.rightS[index] = mode.outputS[index] = edit.getText()
					.toString(); 
			mode.adapter.notifyDataSetChanged();
			mode.isChanged = true;
		}
		dialog.dismiss();
	}

}
