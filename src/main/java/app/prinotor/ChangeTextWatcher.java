/*
 * Marks a ClassInfoEditor as changed on the first edit of any watched field; later edits leave the
 * flag set, and nothing here clears it.
 */
package app.prinotor;

import android.text.Editable;
import android.text.TextWatcher;

final class ChangeTextWatcher implements TextWatcher {
	final ClassInfoEditor editor;

	 ChangeTextWatcher(final ClassInfoEditor p) {
		editor=p;

	}
	public void afterTextChanged(Editable s) {
		if (!editor.isChanged) {
			 
			editor.isChanged=true;
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
