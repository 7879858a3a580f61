/*
 * Starts a machine translation run from the options dialog. It stores the chosen language
 * positions in preferences and copies the skip, page and count options into TranslationMode's
 * static fields, which the worker thread reads. It then closes the dialog and starts translation.
 */
package app.prinotor;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import app.fileops.LayoutDialog;

final class GoogleTranslateClickListener implements
		android.view.View.OnClickListener {
	final TranslationMode mode;
	 GoogleTranslateClickListener(final TranslationMode p,
			 final Spinner i,final Spinner j,final LayoutDialog h,
			 final CheckBox skip,final CheckBox ck, final EditText num) {
		 mode=p;
		source = i;
		target = j;
		dialog = h;
		this.skip = skip;
		page = ck;
		this.num = num;
	}

	private final Spinner source;
	 private final Spinner target;
	 private final LayoutDialog dialog; 

	 private final CheckBox skip;
	 private final CheckBox page;
	 private final EditText num;

	public final void onClick(final View v) {

		SharedPreferences.Editor editor = Main.ini.edit();
		editor.putInt("google_s", source.getSelectedItemPosition());
		editor.putInt("google_t", target.getSelectedItemPosition());
		editor.commit();
		dialog.dismiss();
		// Target lookups skip auto by adding 1: target position 0 gives zh-CN, while source
		// position 0 gives auto.
		final String[] lg = new String[] { "auto", "zh-CN", "en", "ru" };
		TranslationMode.google_skip=skip.isChecked();
		TranslationMode.google_page=page.isChecked();
		// The count is stored as raw text; the worker parses it and treats bad input as no limit.
		TranslationMode.num=num.getText().toString();
		mode.startGoogleTranslate(lg[source.getSelectedItemPosition()],
				lg[target.getSelectedItemPosition() + 1]
				);
	}
}
