/*
 * Shows the fields of the current class, static ones first, from two parallel lists of names and
 * descriptors that init rebuilds from the class data. A tap stores the position in the static
 * fieldIndex, which FieldItemEditor reads to find its field, and opens the editor; the menu opens
 * the editor for a new field. Each return from an editor rebuilds the lists.
 */
package app.prinotor;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import bin.mv.R;
import dex.item.ClassDefItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of a class, static first; a tap edits one, a long press removes one, the menu adds one.
 */
public class FieldList extends ListActivity {
	/**
	 * Shared with FieldItemEditor, which uses it as an index into the class data's field list.
	 */
	static int fieldIndex;
	List<String> fieldList = new ArrayList<String>(), fieldDescriptor = new ArrayList<String>();
	ClassDefItem classDef;
	/**
	 * Rebuilt by init together with the lists, from the size of the class data's static fields.
	 */
	int staticFieldsCount;
	FieldListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classDef = ClassList.curClassDef;
		mAdapter = new FieldListAdapter(this, this);
		init();
		setListAdapter(mAdapter);
		mAdapter.registerDataSetObserver(new FieldListObserver(this));
		getListView().setOnItemLongClickListener(new FieldListLongClickListener(this));
	}

	void init() {
		fieldList.clear();
		fieldDescriptor.clear();
		classDef.getClassData().list(false, fieldList, fieldDescriptor);
		staticFieldsCount = classDef.getClassData().staticFields.size();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		fieldIndex = position;
		startActivityForResult(new Intent(this, FieldItemEditor.class), 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.add_field);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivityForResult(new Intent(this, FieldItemNew.class), 0);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rebuilds regardless of request or result code.
		init();
	}
}
