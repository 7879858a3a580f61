/*
 * Clears Editor's notfindl and notfindn flags whenever the watched text is about to change, so
 * state they held before the edit does not carry over.
 */
package app.prinotor;

import android.text.Editable;
import android.text.TextWatcher;

final class EditorFindResetWatcher implements TextWatcher {
	final Editor editor;
    EditorFindResetWatcher(Editor owner) {
		editor = owner;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		editor.notfindl = false;
		editor.notfindn = false;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	public void afterTextChanged(Editable s) {}
}
