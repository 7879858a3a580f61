/*
 * Click handler for a row menu's Rename entry: it closes that menu, then opens a rename dialog on
 * the owning ClassList, prefilled from the tapped row, and gives both buttons one
 * RenameClickListener.
 */
package app.prinotor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.fileops.LayoutDialog;
import bin.mv.R;

/**
 * "Rename" of a row's menu: asks the new name of the class or package.
 */
final class RenameMenuListener implements View.OnClickListener {
	final ItemLongClickListener parent;
	private final int index;
	private final LayoutDialog menu;

	RenameMenuListener(ItemLongClickListener parent, int index, LayoutDialog menu) {
		this.parent = parent;
		this.index = index;
		this.menu = menu;
	}

	public void onClick(View v) {
		menu.dismiss();
		ClassList owner = parent.owner;
		String row = owner.classList.get(index);
		boolean dir = row.endsWith("/");
		LayoutDialog d = new LayoutDialog(owner, R.layout.rename, (byte) 0);
		((TextView) d.findViewById(R.id.title)).setText(R.string.rename);
		EditText et = (EditText) d.findViewById(R.id.editText1);
		// A row ending in "/" counts as a directory, and its slash is cut from the shown text, so
		// "com/" is prefilled as "com". The listener still gets the full row and the dir flag.
		et.setText(dir ? row.substring(0, row.length() - 1) : row);
		View[] btns = { d.findViewById(R.id.ok), d.findViewById(R.id.cancel) };
		RenameClickListener l = new RenameClickListener(owner, btns, et, dir, row, d);
		btns[0].setOnClickListener(l);
		btns[1].setOnClickListener(l);
		d.show();
	}
}
