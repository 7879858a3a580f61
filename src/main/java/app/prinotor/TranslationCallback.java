/*
 * Answers the prompt that ends a translation session. OK copies each output row into the resource
 * string pool and marks the ArscList changed. Both answers then drop the three arrays, clear the
 * names and string indexes, and return the screen to the name list with no pending changes.
 */
package app.prinotor;

import android.widget.Toast;

import app.fileops.ConfirmListener;
import bin.mv.R;

final class TranslationCallback implements ConfirmListener {
	final TranslationMode mode;
	 TranslationCallback(final TranslationMode p) {
		 mode=p;
		  
	}

	@Override
	public final void onCancelClick() {
		 // Cancel discards the rows without touching the string pool.
		 mode.outputS = mode.rightS = mode.leftS = null;
		mode.name.clear();
		mode.stringIndexes.clear();
		mode.choosingConfig = true;
		mode.isChanged = false;
		mode.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onOkClick() {
		ArscList.arscList.isChanged = true;
		// Row i of the output goes to string index stringIndexes.get(i), so outputS and
		// stringIndexes must stay the same length.
		for (int i = 0; i < mode.outputS.length; ++i) {
			ArscList.arsc.strings.set(mode.stringIndexes.get(i), mode.outputS[i]);
		}
		  
		mode.outputS = mode.rightS = mode.leftS = null;
		mode.name.clear();
		mode.stringIndexes.clear();
		mode.choosingConfig = true;
		mode.isChanged = false;
		mode.adapter.notifyDataSetChanged();
		Toast
				.makeText(ArscList.arscList , R.string.save_s,
						Toast.LENGTH_SHORT).show();
	}

}
