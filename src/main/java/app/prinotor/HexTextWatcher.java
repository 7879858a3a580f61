/*
 * Keeps an EditText to hex digits. After each edit that changes more than letter case, it drops
 * every character outside 0-9, a-f and A-F and writes the remainder back.
 */
package app.prinotor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class HexTextWatcher implements TextWatcher {
	final ArscList list;

	HexTextWatcher(final ArscList owner, final EditText editText) {
		list = owner;

		edit = editText;
	}

	private String before;

	private final String hexDigits = "0123456789abcdefABCDEF";

	

	EditText edit;

	public void afterTextChanged(Editable s) {
		String txt = s.toString();
		// The setText below re-enters this watcher, but the second pass finds nothing to strip, so
		// it does not set the text again. Typing "1g" leaves "1".
		if (!txt.toLowerCase().equals(before.toLowerCase())) {
			char[] c;
			if (s.length() == 3) {
				c = new StringBuffer(s.toString()).toString().toCharArray();
			} else {
				c = s.toString().toCharArray();
			}
			StringBuffer newS = new StringBuffer();
			for (int i = 0; i < c.length; ++i) {
				if (hexDigits.indexOf(c[i]) != -1) {
					newS.append(c[i]);
				}
			}
			txt = newS.toString();
			if (!txt.equals(s.toString()))
				edit.setText(txt);
		}

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		before = s.toString();

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
