package app.prinotor;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import app.fileops.LayoutDialog;

/**
 * Reads the language choices and options from the translate dialog, saves the spinner positions,
 * then starts the translation.
 */
final class GoogleTranslateClickListener implements
		android.view.View.OnClickListener {
	final TranslationMode _p;
	 GoogleTranslateClickListener(final TranslationMode p,
			 final Spinner i,final Spinner j,final LayoutDialog h,
			 final CheckBox skip,final CheckBox ck, final EditText num) {
		 _p=p;
		_i = i;
		_j = j;
		_h = h;
		_skip = skip;
		_ck = ck;
		_num = num;
	}

	private final Spinner _i;
	 private final Spinner _j;
	 private final LayoutDialog _h; 

	 private final CheckBox _skip;
	 private final CheckBox _ck;
	 private final EditText _num;

	public final void onClick(final View v) {

		SharedPreferences.Editor Editor = Main.ini.edit();
		Editor.putInt("google_s", _i.getSelectedItemPosition());
		Editor.putInt("google_t", _j.getSelectedItemPosition());
		Editor.commit();
		_h.dismiss();
		final String[] lg = new String[] { "auto", "zh-CN", "en", "ru" };
		TranslationMode.google_skip=_skip.isChecked();
		TranslationMode.google_page=_ck.isChecked();
		TranslationMode.num=_num.getText().toString();
		// The target index is shifted by one because "auto" is valid only as a source, so target
		// position 0 maps to "zh-CN".
		_p.startGoogleTranslate(lg[_i.getSelectedItemPosition()],
				lg[_j.getSelectedItemPosition() + 1]
				);
	}
}
