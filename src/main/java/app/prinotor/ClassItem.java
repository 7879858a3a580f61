/*
 * Shows one class, ClassList.curClassDef. The first three rows open its info, field and method
 * screens, and the fourth opens a search dialog. Each search fills SearchMethods.methodList and
 * methodDescriptor through find and then opens SearchMethods. The code search runs on a worker
 * thread behind a progress dialog and returns to the UI thread through a Handler.
 */
package app.prinotor;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;

import app.fileops.ProgressDialog;
import bin.code.CodeParser;
import bin.mv.R;
import bin.search.SearchCallback;
import bin.search.SearchOptions;
import dex.item.MethodItem;

import org.apache.commons.io.output.StringBuilderWriter;
import org.jf.dexlib2.ReferenceType;
import org.jf.dexlib2.iface.instruction.Instruction;
import org.jf.dexlib2.iface.instruction.ReferenceInstruction;
import org.jf.dexlib2.iface.reference.StringReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A class of the dex: its info, fields, methods, and a search in it.
 */
public class ClassItem extends ListActivity {
	/**
	 * Static, so the setting holds for later searches on every class until it changes.
	 */
	static boolean notCaseSensitive;
	List<String> rows;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(ClassList.curClassDef.type);
		rows = Arrays.asList(getString(R.string.class_info_editor), getString(R.string.field_list), getString(R.string.method_list), getString(R.string.search));
		setListAdapter(new ClassItemAdapter(this, this));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Positions 0 to 2 index the class array in row order.
		if (position < 3)
			startActivity(new Intent(this, new Class[] { ClassInfoEditor.class, FieldList.class, MethodList.class }[position]));
		else
			ClassList.dialog(this, R.layout.class_search2, d -> {
				RadioGroup g = (RadioGroup) d.findViewById(R.id.radioGroup1);
				// The search type is the index of the checked button among the group's children,
				// not its view id.
				new SearchOkCallback(this, new SearchOptions(ClassList.text(d, R.id.editText1), ((CheckBox) d.findViewById(R.id.checkBox1)).isChecked(),
						g.indexOfChild(g.findViewById(g.getCheckedRadioButtonId())))).onOkClick();
			});
	}

	void searchString() {
		find(0, ClassList.searchString);
		showResults();
	}

	void searchMethod() {
		find(1, ClassList.searchString);
		showResults();
	}

	void searchCode() {
		ProgressDialog pd = new ProgressDialog(this);
		pd.setTitle(R.string.searching);
		pd.show();
		// Created on the UI thread, so the posted dismiss and showResults run there even though
		// the callback fires on the worker thread.
		Handler h = new Handler();
		new Thread(new SearchCodeRunnable(this, () -> h.post(() -> {
			pd.dismiss();
			showResults();
		}))).start();
	}

	void searchCodeInMethods(String s, SearchCallback callback) {
		find(2, s);
		callback.done();
	}

	/**
	 * Lists in SearchMethods the methods whose strings (type 0), name (1) or code (2) hold s.
	 */
	private void find(int type, String s) {
		// New lists on each call, so results from an earlier search never carry over.
		SearchMethods.methodList = new ArrayList<String>();
		SearchMethods.methodDescriptor = new ArrayList<String>();
		for (MethodItem m : ClassList.curClassDef.getClassData().methods()) {
			// Type 1 tests only the name. Type 0 collects the string constants that the code
			// references. Type 2 dumps the code as smali text. A method without code matches by
			// name only, or when s is empty, since contains("") is always true.
			StringBuilder t = new StringBuilder(type == 1 ? m.m.getName() : "");
			try {
				if (m.code != null && type == 2)
					new CodeParser(m.code).dump(new StringBuilderWriter(t));
				if (m.code != null && type == 0)
					for (Instruction i : m.code.impl.getInstructions())
						if (i instanceof ReferenceInstruction && ((ReferenceInstruction) i).getReferenceType() == ReferenceType.STRING)
							t.append(((StringReference) ((ReferenceInstruction) i).getReference()).getString()).append('\n');
			} catch (Exception e) {
				// A method whose code fails to dump is still tested against the text gathered
				// before the failure.
				e.printStackTrace();
			}
			if (notCaseSensitive ? t.toString().toLowerCase().contains(s.toLowerCase()) : t.indexOf(s) >= 0) {
				SearchMethods.methodList.add(m.m.getName());
				SearchMethods.methodDescriptor.add(m.descriptor());
			}
		}
	}

	private void showResults() {
		startActivity(new Intent(this, SearchMethods.class));
	}
}
