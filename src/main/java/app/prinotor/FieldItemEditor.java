/*
 * Edits one field of the current class, or a new one in the subclass, in four text boxes: name,
 * type, constant value and access flags. onCreate fills the boxes from the field and attaches a
 * watcher. Back goes through ClassList.leave with the changed flag and a leave listener, and save
 * builds an immutable field from the boxes and hands it, with the old field, to putField.
 */
package app.prinotor;

import a.a.c.i;
import a.a.x;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import app.fileops.ConfirmListener;
import bin.main.Dalvik;
import bin.mv.R;
import dex.item.ClassDefItem;

import org.jf.dexlib2.AccessFlags;
import org.jf.dexlib2.iface.Field;
import org.jf.dexlib2.immutable.ImmutableField;

/**
 * A field's name, type, constant value and access flags.
 */
public class FieldItemEditor extends Activity {
	boolean isChanged;
	private Field field;
	private EditText[] e;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.field_item_editor);
		field = field();
		// For a new field the array holds four nulls.
		String[] v = new String[4];
		if (field != null) {
			i value = i.a(field.getInitialValue());
			v = new String[] { field.getName(), field.getType(), value == null ? "" : Dalvik.getValue(value), AccessFlags.formatAccessFlagsForField(field.getAccessFlags()) };
		}
		e = ClassList.edits(this, new FieldItemEditorWatcher(this), v, R.id.field_name_edit, R.id.field_descriptor_edit, R.id.field_value_edit, R.id.access_flags_edit);
	}

	/**
	 * The field to edit; null for a new one.
	 */
	Field field() {
		return ClassList.curClassDef.getClassData().fields().get(FieldList.fieldIndex);
	}

	ConfirmListener leave() {
		return new FieldItemEditorDialogListener(this);
	}

	@Override
	public void onBackPressed() {
		ClassList.leave(this, isChanged, leave());
	}

	boolean save(x dex) {
		try {
			String type = ClassDefItem.type(e[1].getText().toString()), text = e[2].getText().toString();
			// An empty value box means no constant value; otherwise the text is parsed against the
			// type, and a parse failure lands in the catch below and reports a failed save.
			i value = text.length() == 0 ? null : Dalvik.getEncodedValue(type, dex, text);
			ClassDefItem c = ClassList.curClassDef;
			// Annotations and hidden-API restrictions are carried over from the old field, and are
			// null for a new one.
			c.getClassData().putField(field, new ImmutableField(c.type, e[0].getText().toString(), type, ClassDefItem.flags(e[3].getText().toString()),
					value == null ? null : value.b(), field == null ? null : field.getAnnotations(), field == null ? null : field.getHiddenApiRestrictions()));
			ClassList.isChanged = true;
			return true;
		} catch (Exception ex) {
			Toast.makeText(this, R.string.save_f, Toast.LENGTH_SHORT).show();
			return false;
		}
	}
}
