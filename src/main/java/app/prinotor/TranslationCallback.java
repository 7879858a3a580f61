package app.prinotor;

import android.widget.Toast;

import app.fileops.ConfirmListener;
import bin.mv.R;

final class TranslationCallback implements ConfirmListener {
	final TranslationMode _p;
	 TranslationCallback(final TranslationMode p) {
		 _p=p;
		  
	}

	@Override
	public final void onCancelCilck() {
		 // Cancel drops all pending translations and goes back to the list, leaving the resource
		 // strings as they were.
		 _p.outputS = _p.rightS = _p.leftS = null;
		_p.name.clear();
		_p.iS.clear();
		_p.selC = true;
		_p.isChanged = false;
		_p.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onOkCilck() {
		ArscList.arscList.isChanged = true;
		// Row i of the output goes to string index iS.get(i), so outputS and iS must stay the same
		// length.
		for (int i = 0; i < _p.outputS.length; ++i) {
			ArscList.arsc.strings.set(_p.iS.get(i), _p.outputS[i]);
		}
		  
		_p.outputS = _p.rightS = _p.leftS = null;
		_p.name.clear();
		_p.iS.clear();
		_p.selC = true;
		_p.isChanged = false;
		_p.adapter.notifyDataSetChanged();
		Toast
				.makeText(ArscList.arscList , R.string.save_s,
						Toast.LENGTH_SHORT).show();
	}

}
