/*
 * Marks FieldItemEditor as changed after any edit of the watched text; it acts in
 * afterTextChanged, and nothing in this class clears the flag.
 */
package app.prinotor;

import android.text.Editable;
import android.text.TextWatcher;

final class FieldItemEditorWatcher implements TextWatcher {
	final FieldItemEditor editor;
    FieldItemEditorWatcher(FieldItemEditor owner) {
		editor = owner;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	public void afterTextChanged(Editable s) {
		if (!editor.isChanged)
			editor.isChanged = true;
	}

}
