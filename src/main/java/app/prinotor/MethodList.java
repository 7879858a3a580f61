/*
 * Lists the current class's methods, direct ones first, from parallel name and descriptor lists
 * that init rebuilds. A tap turns the row position into isDirectMethod and methodIndex, which the
 * static method() reads to find the MethodItem for the editors. The tap then lets the user open
 * the item editor or the code editor, and each return from an editor rebuilds the lists.
 */
package app.prinotor;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import bin.mv.R;
import dex.item.ClassDefItem;
import dex.item.DexData;
import dex.item.MethodItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The methods of a class, direct first; a tap edits one or its code, a long press removes one,
 * the menu adds one.
 */
public class MethodList extends ListActivity {
	/**
	 * Static so that the editors can find the chosen method through method() after this activity
	 * starts them.
	 */
	static boolean isDirectMethod;
	static int methodIndex;
	List<String> methodList = new ArrayList<String>(), methodDescriptor = new ArrayList<String>();
	ClassDefItem classDef;
	int directMethodsCount;
	MethodListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classDef = ClassList.curClassDef;
		mAdapter = new MethodListAdapter(this, this);
		init();
		setListAdapter(mAdapter);
		mAdapter.registerDataSetObserver(new MethodListDataObserver(this));
		getListView().setOnItemLongClickListener(new MethodLongClickListener(this));
	}

	void init() {
		methodList.clear();
		methodDescriptor.clear();
		classDef.getClassData().list(true, methodList, methodDescriptor);
		// Rebuilt with the lists, so that the split in onListItemClick matches the rows.
		directMethodsCount = classDef.getClassData().getDirectMethods().length;
		mAdapter.notifyDataSetChanged();
	}

	static MethodItem method() {
		DexData d = ClassList.curClassDef.getClassData();
		// methodIndex must lie within the chosen array, or the lookup throws.
		return (isDirectMethod ? d.getDirectMethods() : d.getVirtualMethods())[methodIndex];
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Positions below directMethodsCount are direct methods, and the rest index the virtual
		// methods. E.g. with 3 direct methods, position 4 is virtual method 1.
		isDirectMethod = position < directMethodsCount;
		methodIndex = isDirectMethod ? position : position - directMethodsCount;
		// Choice 0 opens the item editor and 1 the code editor; both results come back to
		// onActivityResult.
		new AlertDialog.Builder(this).setItems(new String[] { getString(R.string.method_item_editor), getString(R.string.code_editor) },
				(d, which) -> startActivityForResult(new Intent(this, which == 0 ? MethodItemEditor.class : CodeEditor.class), 0)).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.add_method);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivityForResult(new Intent(this, MethodItemNew.class), 0);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		init();
	}
}
