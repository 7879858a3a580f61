/*
 * Wraps the createzip layout in a dialog that collects the archive name, compression level, stored
 * flag and overwrite-or-update choice. When OK is pressed it calls the ConfirmListener. Callers
 * read the choices back through the getters, and can hide the level row or the update-mode row
 * before calling show.
 */
package bin.file.compress;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import app.fileops.ConfirmListener;
import app.fileops.LayoutDialog;
import bin.mv.R;

public class CreateZipDialog implements View.OnClickListener {
	private LayoutDialog dialog;
	private EditText nameEdit;
	private EditText levelEdit;
	private CheckBox storedCheck;
	private RadioButton radio1;
	private RadioButton radio2;
	/**
	 * Row 0 is toggled by the stored box, row 1 is hidden by dismissLevel, and row 2 is hidden by
	 * dismissUpdatemode.
	 */
	private View[] linearLayout = new View[3];
	/**
	 * Index 0 is OK and index 1 is Cancel.
	 */
	private View[] buttons = new View[2];
	private ConfirmListener answer;

	public CreateZipDialog(ConfirmListener answer) {
		this.answer = answer;
		dialog = new LayoutDialog(R.layout.createzip);
		linearLayout[0] = dialog.findViewById(R.id.linearLayout1);
		linearLayout[1] = dialog.findViewById(R.id.linearLayout2);
		linearLayout[2] = dialog.findViewById(R.id.linearLayout3);
		nameEdit = (EditText) dialog.findViewById(R.id.editText1);
		levelEdit = (EditText) dialog.findViewById(R.id.editText2);
		storedCheck = (CheckBox) dialog.findViewById(R.id.checkBox1);
		radio1 = (RadioButton) dialog.findViewById(R.id.radioButton1);
		radio2 = (RadioButton) dialog.findViewById(R.id.radioButton2);
		buttons[0] = dialog.findViewById(R.id.ok);
		buttons[1] = dialog.findViewById(R.id.cancel);
		storedCheck.setOnClickListener(this);
		radio1.setOnClickListener(this);
		radio2.setOnClickListener(this);
		buttons[0].setOnClickListener(this);
		buttons[1].setOnClickListener(this);
		// The level starts at 9.
		levelEdit.setText("9");
	}

	public void dismissLevel() {
		linearLayout[1].setVisibility(View.GONE);
	}

	public void dismissUpdatemode() {
		linearLayout[2].setVisibility(View.GONE);
	}

	public int getLevel() {
		// Throws NumberFormatException when the field is empty or not an integer, e.g. "" or "9a".
		return Integer.valueOf(levelEdit.getText().toString());
	}

	public String getZipFileName() {
		return nameEdit.getText().toString();
	}

	public boolean isStored() {
		return storedCheck.isChecked();
	}

	public boolean isWriteOver() {
		return radio1.isChecked();
	}

	@Override
	public void onClick(View v) {
		if (v == storedCheck) {
			// A stored archive hides the level row but keeps its space.
			linearLayout[0].setVisibility(storedCheck.isChecked() ? View.INVISIBLE : View.VISIBLE);
		} else if (v == radio1) {
			// The two radio buttons are kept exclusive by hand: checking one unchecks the other.
			radio2.setChecked(!radio1.isChecked());
		} else if (v == radio2) {
			radio1.setChecked(!radio2.isChecked());
		} else if (v == buttons[0]) {
			// The listener runs before dismiss, so it can still read the dialog's fields.
			answer.onOkClick();
			dialog.dismiss();
		} else if (v == buttons[1]) {
			dialog.dismiss();
		}
	}

	public void setTitle(int id) {
		((TextView) dialog.findViewById(R.id.title)).setText(id);
	}

	/**
	 * With edit false, the name is shown but cannot take focus or show a cursor.
	 */
	public void setZipFileName(String zipFileName, boolean edit) {
		nameEdit.setText(zipFileName);
		nameEdit.setCursorVisible(edit);
		nameEdit.setFocusable(edit);
		nameEdit.setFocusableInTouchMode(edit);
	}

	public void show() {
		dialog.show();
	}
}
