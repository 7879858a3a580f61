/*
 * Sets Editor.change before any edit to the watched text; EditorLoadHandler clears it after
 * loading, so only later edits leave it set.
 */
package app.prinotor;

import android.text.Editable;
import android.text.TextWatcher;

final class EditorDirtyWatcher implements TextWatcher {
	final Editor editor;
    EditorDirtyWatcher(Editor owner) {
		editor = owner;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		editor.change = true;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	public void afterTextChanged(Editable s) {}
}
