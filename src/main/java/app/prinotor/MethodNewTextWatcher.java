/*
 * Marks the new-method screen as changed after any text edit. The flag is only set here, never
 * cleared. The other two callbacks do nothing.
 */
package app.prinotor;

import android.text.Editable;
import android.text.TextWatcher;

final class MethodNewTextWatcher implements TextWatcher {

	MethodNewTextWatcher(MethodItemNew parent){
		editor = parent;
	}

	final MethodItemNew editor;

	@Override
	public final void afterTextChanged(Editable p1) {
		// Once set, later edits skip the write.
		if (!editor.isChanged) {
			editor.isChanged = true;
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {}

	@Override
	public final void onTextChanged(CharSequence p1, int p2, int p3, int p4) {}
}
