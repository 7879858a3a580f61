/*
 * Answers the new-method prompt: cancel closes. OK saves into ClassList.dexFile and, on success,
 * returns result code R.string.add_method with the launching intent before closing.
 */
package app.prinotor;

import app.fileops.ConfirmListener;
import bin.mv.R;

final class MethodNewCallback implements ConfirmListener {

	MethodNewCallback(MethodItemNew mIN){
		editor = mIN;
	}

	final MethodItemNew editor;

	@Override
	public final void onCancelClick() {
		editor.finish();
	}

	@Override
	public final void onOkClick() {
		if (editor.save(ClassList.dexFile)) {
			editor.setResult(R.string.add_method, editor.getIntent());
			editor.finish();
		}
	}

}
