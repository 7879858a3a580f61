/*
 * Edits a method of the current class, or a new one in the subclass, in four boxes: name,
 * descriptor, access flags and register count. onCreate fills them from MethodList.method(), and
 * save applies them to the existing MethodItem or a new one and puts it into the class data.
 * Afterwards method refers to that item, so a second save updates the same item.
 */
package app.prinotor;

import a.a.x;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import app.fileops.ConfirmListener;
import bin.mv.R;
import dex.item.ClassDefItem;
import dex.item.MethodItem;

import org.jf.dexlib2.AccessFlags;

/**
 * A method's name, descriptor, access flags and register count.
 */
public class MethodItemEditor extends Activity {
	boolean isChanged;
	private MethodItem method;
	private EditText[] e;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.method_item_editor);
		method = method();
		// For a new method the array holds four nulls; a method without code shows an empty
		// register count.
		String[] v = new String[4];
		if (method != null)
			v = new String[] { method.m.getName(), method.descriptor(), AccessFlags.formatAccessFlagsForMethod(method.m.getAccessFlags()),
					method.code == null ? "" : String.valueOf(method.code.impl.getRegisterCount()) };
		e = ClassList.edits(this, watcher(), v, R.id.method_name_edit, R.id.method_descriptor_edit, R.id.access_flags_edit, R.id.register_count_edit);
	}

	/**
	 * The method to edit; null for a new one.
	 */
	MethodItem method() {
		return MethodList.method();
	}

	TextWatcher watcher() {
		return new MethodEditTextWatcher(this);
	}

	ConfirmListener leave() {
		return new MethodEditorCallback(this);
	}

	@Override
	public void onBackPressed() {
		ClassList.leave(this, isChanged, leave());
	}

	boolean save(x dex) {
		try {
			ClassDefItem c = ClassList.curClassDef;
			int flags = ClassDefItem.flags(e[2].getText().toString());
			String r = e[3].getText().toString().trim();
			// A blank register count leaves the registers as they are; a non-number throws, and
			// the catch reports a failed save.
			int registers = r.length() == 0 ? -1 : Integer.parseInt(r);
			MethodItem m = method == null ? new MethodItem(c) : method;
			m.set(e[0].getText().toString(), e[1].getText().toString(), flags);
			if (registers >= 0)
				m.setRegisterCount(registers);
			c.getClassData().putMethod(m);
			method = m;
			ClassList.isChanged = true;
			return true;
		} catch (Exception ex) {
			Toast.makeText(this, R.string.save_f, Toast.LENGTH_SHORT).show();
			return false;
		}
	}
}
