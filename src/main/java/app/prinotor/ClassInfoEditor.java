/*
 * Edits the access flags, superclass, interfaces and source file of ClassList.curClassDef, which
 * must be set before this activity starts. onCreate fills four boxes from the class and attaches a
 * ChangeTextWatcher to each. Back goes through ClassList.leave, and save writes the parsed values
 * back into the class and marks the dex changed.
 */
package app.prinotor;

import a.a.x;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import bin.mv.R;
import dex.item.ClassDefItem;

import org.jf.dexlib2.AccessFlags;

import java.util.ArrayList;

/**
 * A class's access flags, superclass, interfaces (one per line) and source file.
 */
public class ClassInfoEditor extends Activity {
	boolean isChanged;
	private EditText[] e;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_info_editor);
		ClassDefItem c = ClassList.curClassDef;
		e = ClassList.edits(this, new ChangeTextWatcher(this), new String[] { AccessFlags.formatAccessFlagsForClass(c.accessFlags), c.superclass, String.join("\n", c.interfaces), c.sourceFile },
				R.id.access_flags_edit, R.id.super_class_edit, R.id.interface_edit, R.id.source_file_edit);
	}

	@Override
	public void onBackPressed() {
		ClassList.leave(this, isChanged, new ClassInfoEditorCallback(this));
	}

	/**
	 * All four fields are parsed before the class is touched, so a parse error leaves curClassDef
	 * as it was and shows save_f. Interfaces are split on any whitespace and empty tokens are
	 * skipped: "\n La/I;\n\nLb/J;" gives two interfaces. An empty superclass or source file
	 * becomes null.
	 */
	boolean save(x dex) {
		try {
			String[] t = new String[4];
			for (int i = 0; i < 4; i++)
				t[i] = e[i].getText().toString().trim();
			ArrayList<String> in = new ArrayList<String>();
			for (String s : t[2].split("\\s+"))
				if (s.length() > 0)
					in.add(ClassDefItem.type(s));
			int flags = ClassDefItem.flags(t[0]);
			String sup = t[1].length() == 0 ? null : ClassDefItem.type(t[1]);
			ClassDefItem c = ClassList.curClassDef;
			c.accessFlags = flags;
			c.superclass = sup;
			c.interfaces = in;
			c.sourceFile = t[3].length() == 0 ? null : t[3];
			ClassList.isChanged = true;
			return true;
		} catch (Exception ex) {
			Toast.makeText(this, R.string.save_f, Toast.LENGTH_SHORT).show();
			return false;
		}
	}
}
