/*
 * Main screen of the dex editor. openDexFile loads the dex into static fields before the screen
 * starts. The adapter shows either the root rows or a package tree that init builds from the
 * classMap keys. Tree moves set mod to a code (10 to enter a package, 11 to go up, 13 to open the
 * tree) and invalidate the adapter, whose registered observer then reacts. Static fields such as
 * curClassDef, isChanged and the search strings connect this screen to ClassItem, the editors and
 * the search tasks. Those screens also use the static helpers dialog, text, edits and leave.
 */
package app.prinotor;

import a.a.x;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.fileops.ConfirmDialog;
import app.fileops.ConfirmListener;
import app.fileops.LayoutDialog;
import app.fileops.ProgressDialog;
import bin.mv.R;
import bin.search.SearchCallback;
import dex.item.ClassDefItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.function.Consumer;

/**
 * The dex editor: the root rows (classes, string pool, class search, advanced search), then the
 * package tree. The dex and the class being edited are kept in statics for the other screens.
 */
public class ClassList extends ListActivity {
	static x dexFile;
	static File file;
	static HashMap<String, ClassDefItem> classMap;
	static Stack<String> path;
	/**
	 * Depth in the package tree; Back goes up while it is above 0.
	 */
	static int dep;
	static String curFile, searchString, searchString1, searchString2, searchString3;
	/**
	 * Set by the editors and by pool edits, and cleared by a successful saveDexFile.
	 */
	static boolean isChanged;
	static ClassDefItem curClassDef;
	List<String> classList;
	PathTree tree;
	int mod;
	ClassListAdapter mAdapter;
	Handler mHandler;
	private List<String> pool, poolEdit;

	/**
	 * Resets path and isChanged, so each newly opened file starts with no tree position and no
	 * pending changes.
	 */
	public static void openDexFile(File f) throws Exception {
		dexFile = new x(f);
		file = f;
		classMap = dexFile.classes;
		path = null;
		isChanged = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new ClassListHandler(this);
		mAdapter = new ClassListAdapter(this, this);
		setListAdapter(mAdapter);
		mAdapter.registerDataSetObserver(new ClassListObserver(this));
		getListView().setOnItemLongClickListener(new ItemLongClickListener(this));
	}

	void init() {
		tree = new PathTree(classMap.keySet());
		classList = tree.listChildren();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (!mAdapter.showRoot) {
			String item = classList.get(position);
			// Rows ending in "/" are packages. Other rows are class names relative to
			// PathTree.currentPath().
			if (item.endsWith("/")) {
				curFile = item;
				mod = 10;
				mAdapter.notifyDataSetInvalidated();
			} else {
				curClassDef = classMap.get(PathTree.currentPath() + item);
				startActivity(new Intent(this, ClassItem.class));
			}
		} else if (position == 0) {
			mAdapter.showRoot = false;
			mod = 13;
			mAdapter.notifyDataSetInvalidated();
		} else if (position == 1) {
			pool = dexFile.strings();
			// The editor works on a copy of the pool, so the original list stays available to
			// compare on return.
			poolEdit = new ArrayList<String>(pool);
			ListTextEditor.editData = poolEdit;
			startActivityForResult(new Intent(this, ListTextEditor.class), 1);
		} else if (position == 2) {
			((TextView) dialog(this, R.layout.rename, d -> {
				// Class-name search is a case-sensitive substring test on the full class path.
				ArrayList<String> r = new ArrayList<String>();
				for (String k : classMap.keySet())
					if (k.contains(text(d, R.id.editText1)))
						r.add(k);
				SearchClasses.initClassList(r);
				sendIntentToSearchActivity();
			}).findViewById(R.id.title)).setText(R.string.search_class_name);
		} else
			dialog(this, R.layout.class_search, d -> {
				searchString1 = text(d, R.id.editText1);
				searchString2 = text(d, R.id.editText2);
				searchString3 = text(d, R.id.editText3);
				ProgressDialog pd = new ProgressDialog(this);
				pd.setTitle(R.string.searching);
				pd.show();
				// The tasks run on a worker thread, so the progress dialog is dismissed through
				// mHandler on the UI thread.
				SearchCallback cb = () -> mHandler.post(pd::dismiss);
				// radio1 picks the field search; otherwise methods are searched.
				new Thread(((RadioButton) d.findViewById(R.id.radio1)).isChecked() ? new SearchFieldTask(this, cb) : new SearchMethodTask(this, cb)).start();
			});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The edited pool is applied only when the editor returns RESULT_OK, with both the old and
		// the new lists. poolEdit is then nulled so a later result can't apply it again.
		if (resultCode == RESULT_OK && poolEdit != null) {
			dexFile.setStrings(pool, poolEdit);
			isChanged = true;
		}
		poolEdit = null;
	}

	@Override
	public void onBackPressed() {
		// At the root rows, Back asks whether to save. Inside the tree it goes up a package. At
		// the top package it returns to the root rows.
		if (mAdapter.showRoot)
			leave(this, isChanged, new SaveDialogListener(this));
		else if (dep > 0) {
			mod = 11;
			mAdapter.notifyDataSetInvalidated();
		} else {
			mAdapter.showRoot = true;
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Every dialog id gives the same "saving" progress dialog.
		ProgressDialog pd = new ProgressDialog(this);
		pd.setTitle(R.string.saving);
		return pd;
	}

	void saveDexFile() {
		try {
			dexFile.write(file);
			isChanged = false;
			setResult(RESULT_OK);
		} catch (Exception e) {
			// The failure toast is posted through mHandler, so this method can run on a worker
			// thread.
			mHandler.post(() -> toast(getString(R.string.save_f)));
		}
	}

	void toast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Renames a class ("a/b/C") or a package ("a/b/") and every reference to it.
	 */
	void replaceClassType(String oldPath, String newPath) {
		// A class path becomes a full descriptor, e.g. "a/b/C" gives "La/b/C;". A package keeps
		// its slash and gets no semicolon: "a/b/" gives "La/b/", the prefix of every type in that
		// package.
		dexFile.renameType("L" + oldPath + (oldPath.endsWith("/") ? "" : ";"), "L" + newPath + (newPath.endsWith("/") ? "" : ";"));
	}

	void sendIntentToSearchActivity() {
		mHandler.post(() -> startActivity(new Intent(this, SearchClasses.class)));
	}

	static void search2MethodInClass(ArrayList result, String s1, String s2, String s3, SearchCallback callback) {
		search2(result, s1, s2, s3, true);
	}

	static void search2FieldInClass(ArrayList result, String s1, String s2, String s3, SearchCallback callback) {
		search2(result, s1, s2, s3, false);
	}

	/**
	 * Adds the classes whose name holds s1 and that have a method (or field) whose name holds s2
	 * and whose descriptor holds s3.
	 */
	private static void search2(ArrayList<String> result, String s1, String s2, String s3, boolean methods) {
		// One matching member is enough, and break keeps the class from being added twice. Empty
		// strings match everything; for example, s1 = "", s2 = "on", s3 = "V" lists each class
		// with a void-typed member named like "onCreate".
		for (String k : classMap.keySet()) {
			List<String> n = new ArrayList<String>(), t = new ArrayList<String>();
			classMap.get(k).getClassData().list(methods, n, t);
			for (int i = 0; i < n.size(); i++)
				if (k.contains(s1) && n.get(i).contains(s2) && t.get(i).contains(s3)) {
					result.add(k);
					break;
				}
		}
	}

	/**
	 * Shows a dialog of layout whose ok button closes it and runs ok, and whose cancel button
	 * closes it.
	 */
	static LayoutDialog dialog(Activity a, int layout, Consumer<LayoutDialog> ok) {
		LayoutDialog d = new LayoutDialog(a, layout, (byte) 0);
		d.findViewById(R.id.ok).setOnClickListener(v -> {
			// The dialog closes before ok runs, so ok can open another dialog or activity.
			d.dismiss();
			ok.accept(d);
		});
		d.findViewById(R.id.cancel).setOnClickListener(v -> d.dismiss());
		d.show();
		return d;
	}

	static String text(LayoutDialog d, int id) {
		return ((EditText) d.findViewById(id)).getText().toString();
	}

	/**
	 * The edit boxes ids of a, filled with values (when given) and then watched by w.
	 */
	static EditText[] edits(Activity a, TextWatcher w, String[] values, int... ids) {
		EditText[] e = new EditText[ids.length];
		for (int i = 0; i < ids.length; i++) {
			e[i] = (EditText) a.findViewById(ids[i]);
			// values needs at least ids.length entries. The text is set before the watcher is
			// added, so filling the boxes does not count as a change.
			e[i].setText(values[i]);
			e[i].addTextChangedListener(w);
		}
		return e;
	}

	/**
	 * Leaves a: asks first whether to save when it has changes.
	 */
	static void leave(Activity a, boolean changed, ConfirmListener l) {
		// Without changes the activity just finishes; otherwise the listener handles the answer to
		// the prompt.
		if (changed)
			new ConfirmDialog(a).showConfirm(a.getString(R.string.prompt), a.getString(R.string.contentChange), l);
		else
			a.finish();
	}
}
