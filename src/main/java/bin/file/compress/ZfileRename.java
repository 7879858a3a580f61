/*
 * Renames an entry or folder inside a ZIP. The constructor shows a rename dialog whose two buttons
 * share a RenameClickListener, and rename() starts a RenameThread with a progress dialog and a
 * RenameHandler. computeNewNames builds the planned name of every entry, and canAdd then checks
 * names against that plan.
 */
package bin.file.compress;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.file.FileList;
import app.prinotor.Main;
import bin.mv.R;
import app.fileops.LayoutDialog;
import app.zip.ZipArchiveEntry;

public class ZfileRename {
	boolean isDirectory;

	LayoutDialog dialog;

	EditText editText;

	View[] buttons = new View[2];

	FileList fl1 = Main.getFL();

	FileList fl2 = Main.getFL2();

	String errorMsg;

	ZipDealDialog zdd;

	public ZfileRename(final String name0) {
		// A trailing '/' marks a folder; the slash is hidden in the edit field, but the listener
		// still gets the original name0.
		isDirectory = name0.endsWith("/");
		dialog = new LayoutDialog(R.layout.rename, (byte) 0);
		int[] buttonID = new int[] { R.id.ok, R.id.cancel };
		editText = (EditText) dialog.findViewById(R.id.editText1);
		((TextView) dialog.findViewById(R.id.title)).setText(R.string.rename);
		String name = isDirectory ? name0.substring(0, name0.length() - 1)
				: name0;
		editText.setText(name);
		RenameClickListener clickListener = new RenameClickListener(this,name0);

		buttons[0] = dialog.findViewById(buttonID[0]);
		buttons[0].setOnClickListener(clickListener);

		buttons[1] = dialog.findViewById(buttonID[1]);
		buttons[1].setOnClickListener(clickListener);

		dialog.show();
	}

	/**
	 * Planned entry names, index-aligned with fl1.tree.ze and filled by computeNewNames.
	 */
	private String[] names;

	/**
	 * Returns false if any other planned name starts with name, so a new name cannot be a prefix
	 * of an existing path; computeNewNames must run first.
	 */
	final boolean canAdd(String name) {
		boolean legal = true;
		for (int i = 0; i < names.length; i++) {
			if (name.equals(names[i]))
				continue;
			if (names[i].startsWith(name))
				return !legal;
		}
		return legal;
	}

	/**
	 * A folder rename replaces a case-insensitive prefix match and keeps the rest, so oldPath "a/"
	 * and newPath "b/" turn "A/x.txt" into "b/x.txt". A file rename replaces only a
	 * case-insensitive exact match. Every other entry keeps its name.
	 */
	final void computeNewNames(String oldPath, String newPath) {
		names = new String[fl1.tree.ze.length];
		int from = oldPath.length();
		for (int ia = 0; ia < fl1.tree.ze.length; ia++) {
			ZipArchiveEntry entry = fl1.tree.ze[ia];
			if (entry.isDirectory()) {
				if (isDirectory) {
					if (entry.getName().toLowerCase().startsWith(
							oldPath.toLowerCase())) {
						names[ia] = newPath + entry.getName().substring(from);
					} else {
						names[ia] = entry.getName();
					}
				} else {
					names[ia] = entry.getName();
				}
			} else {
				if (isDirectory) {
					if (entry.getName().toLowerCase().startsWith(
							oldPath.toLowerCase())) {
						names[ia] = newPath + entry.getName().substring(from);
					} else {
						names[ia] = entry.getName();
					}
				} else {
					if (entry.getName().toLowerCase().equals(
							oldPath.toLowerCase())) {
						names[ia] = newPath;
					} else {
						names[ia] = entry.getName();
					}
				}

			}
		}
	}
	
	public void rename(String oldPath, String newPath) {
		zdd = new ZipDealDialog(R.string.rename);
		zdd.show();
		RenameHandler result = new RenameHandler(this);
		new RenameThread(this,oldPath,newPath,result).start();
	}
}
