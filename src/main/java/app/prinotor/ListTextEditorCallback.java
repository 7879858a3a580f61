/*
 * Answers the save prompt: cancel closes without writing; OK closes only when write succeeds,
 * otherwise it shows a toast and leaves the editor open.
 */
package app.prinotor;

import android.widget.Toast;

import app.fileops.ConfirmListener;
import bin.mv.R;

final class ListTextEditorCallback implements ConfirmListener {

	ListTextEditorCallback(ListTextEditor parent){
		editor = parent;
	}

	final ListTextEditor editor;

	@Override
	public final void onCancelClick() {
		editor.finish();
	}

	@Override
	public final void onOkClick() {
		if (editor.write()) {
			editor.finish();
		} else {
			Toast.makeText(editor, R.string.save_f, Toast.LENGTH_SHORT).show();
		}
	}
}
