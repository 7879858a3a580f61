/*
 * Dialog for typing a color as four two-digit hex bytes, where each field has a HexTextWatcher
 * that strips non-hex characters. On OK the bytes are packed into one int, which is stored in the
 * ColorHolder and in the resource table under the holder's key, and the ArscList is marked
 * changed.
 */
package app.prinotor;

import android.view.View;
import android.widget.EditText;

import bin.arsc.ColorHolder;
import app.fileops.LayoutDialog;
import bin.mv.R;

import java.math.BigInteger;

final class HexColorEditor implements View.OnClickListener {
	final ArscList arscList;
	private ColorHolder holder;

	HexColorEditor(final ArscList p,final ColorHolder h) {
		arscList=p;
		holder=h;
		dialog = new LayoutDialog(arscList, R.layout.list_int_editor);
		r = (EditText) dialog.findViewById(R.id.editText1);
		g = (EditText) dialog.findViewById(R.id.editText2);
		b = (EditText) dialog.findViewById(R.id.editText3);
		a = (EditText) dialog.findViewById(R.id.editText4);
		okv = dialog.findViewById(R.id.ok);
		okv.setOnClickListener(this);
		dialog.findViewById(R.id.cancel).setOnClickListener(this);

		r.addTextChangedListener(new HexTextWatcher(arscList, r));
		g.addTextChangedListener(new HexTextWatcher(arscList, g));
		b.addTextChangedListener(new HexTextWatcher(arscList, b));
		a.addTextChangedListener(new HexTextWatcher(arscList, a));
		// Field r shows bits 0-7, g bits 8-15, b bits 16-23 and a bits 24-31 of the stored value.
		int v = h.getData();
		r.setText(nm(Integer.toHexString(v & 0xff)));
		g.setText(nm(Integer.toHexString(v >>> 8 & 0xff)));
		b.setText(nm(Integer.toHexString(v >>> 16 & 0xff)));
		a.setText(nm(Integer.toHexString(v >>> 24 & 0xff)));

		dialog.show();
	}

	/**
	 * Left-pads to two digits, so "f" becomes "0f". The callers mask to one byte, which keeps n at
	 * one or two characters.
	 */
	private static String nm(final String n) {
		String zero = "00";
		return zero.substring(n.length()) + n;
	}

	/**
	 * Empty fields count as 0. BigInteger accepts any length, and the caller's & 0xff keeps only
	 * the low byte, so "1ff" yields 0xff.
	 */
	private static int parseHex(final String i) {
		if (i.length()==0)
			return 0;
		return new BigInteger(i, 16).intValue();
	}

	private EditText r, g, b, a;

	private View okv;
	private LayoutDialog dialog;

	public void onClick(View v) {
		if (v == okv) {
			// Fields "11", "22", "33" and "44" pack to 0x44332211.
			int nv=parseHex(r.getText().toString()) & 0xff |
					(parseHex(g.getText().toString()) & 0xff) << 8 |
					(parseHex(b.getText().toString()) & 0xff) << 16 |
					(parseHex(a.getText().toString()) & 0xff) << 24;
			holder.setData(nv);
			ArscList.arsc.update(nv, holder.getKey());
			arscList.isChanged = true;
			if (arscList.where == 4) {
				arscList.refresh();
			}
		}
		dialog.dismiss();
	}

}
