/*
 * Marks CodeEditor as modified before any change to the watched text; CodeLoadHandler clears the
 * flag after loading, so only later edits leave it set.
 */
package app.prinotor;

import android.text.Editable;
import android.text.TextWatcher;

final class CodeEditorDirtyWatcher implements TextWatcher {
	final CodeEditor editor;
    CodeEditorDirtyWatcher(CodeEditor owner) {
		editor = owner;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		editor.isChanged = true;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	public void afterTextChanged(Editable s) {}
}
