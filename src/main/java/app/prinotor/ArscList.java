/*
 * Browses and edits an arsc resource table that openArscFile has loaded into static fields; it
 * must run before this activity starts. refresh rebuilds list from the chosen package, type,
 * config and entry according to where. A click stores the chosen item and goes one level deeper;
 * Back goes one level up. In pool and search modes, refresh only notifies the adapter, and clicks
 * open a dialog on a pool string index. Edits go through dialogs with listener classes, and save
 * results come back through mHandler.
 */
package app.prinotor;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.file.FileUtil;
import app.fileops.ConfirmDialog;
import app.fileops.LayoutDialog;
import bin.arsc.ArscFile;
import bin.arsc.ColorHolder;
import bin.mv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The arsc editor. It browses the table by levels (where 0 packages, 1 types, 2 configurations,
 * 3 entries, 4 the value), or shows the global string pool (inpool) or the strings found by a
 * search (insearch), and edits strings and colours.
 */
public class ArscList extends ListActivity {
	public static ArscFile arsc;
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static ArscList arscList;
	private static File file;

	/**
	 * isChanged is cleared only when mHandler receives a save-success message.
	 */
	boolean inpool, insearch, isFilter, isChanged;
	/**
	 * Browsing depth from 0 to 4. Any value above 3 shows the values of en.
	 */
	int where;
	/**
	 * When a filter is on, row i shows pool string filterInt.get(i).
	 */
	List<Integer> filterInt = new ArrayList<Integer>();
	List<String> list = new ArrayList<String>();
	String filterStr = "", searchStr = "";
	// The title over the strings found by a search.
	final int searchstring = R.string.search_string;
	ArscListAdapter adapter;
	TextView title;
	private ArscFile.Package pk;
	private ArscFile.Type ty;
	private ArscFile.Config cf;
	private ArscFile.ResEntry en;

	// 14: saved, 12: saved on leaving, 13: failed.
	Handler mHandler = new Handler() {
		// Message 13 keeps isChanged unchanged and only shows a failure toast. Any other message
		// clears isChanged and sets RESULT_OK; message 12 also finishes the activity.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 13) {
				Toast.makeText(ArscList.this, R.string.save_f, Toast.LENGTH_SHORT).show();
				return;
			}
			isChanged = false;
			setResult(RESULT_OK);
			Toast.makeText(ArscList.this, R.string.save_s, Toast.LENGTH_SHORT).show();
			if (msg.what == 12)
				finish();
		}
	};

	/**
	 * Parses the whole file in memory. onCreate and refresh read arsc and file, so this must come
	 * first.
	 */
	public static void openArscFile(File f) throws Exception {
		arsc = new ArscFile(FileUtil.readFile(f));
		file = f;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		arscList = this;
		setContentView(R.layout.list_editor);
		title = (TextView) findViewById(R.id.title);
		adapter = new ArscListAdapter(this);
		setListAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the rows each time the activity comes back, for example after TranslationMode.
		refresh();
	}

	void refresh() {
		if (!inpool && !insearch) {
			list.clear();
			if (where == 0) {
				title.setText(file.getName());
				for (ArscFile.Package p : arsc.packages)
					list.add(p.name);
			} else if (where == 1) {
				title.setText(pk.name);
				for (ArscFile.Type t : pk.types)
					list.add(t.name);
			} else if (where == 2) {
				title.setText(pk.name + "/" + ty.name);
				for (ArscFile.Config c : ty.configs)
					list.add(c.name);
			} else if (where == 3) {
				title.setText(pk.name + "/" + ty.name + "/" + cf.name);
				// A complex entry shows only its name. A simple entry shows "name = text" built
				// from its first value.
				for (ArscFile.ResEntry e : cf.entries)
					list.add(e.complex ? e.name : e.name + " = " + arsc.text(e.values.get(0)));
			} else {
				title.setText(pk.name + "/" + ty.name + "/" + cf.name + "/" + en.name);
				for (ArscFile.Value v : en.values)
					list.add(en.complex ? String.format("0x%08x = ", arsc.name(v)) + arsc.text(v) : arsc.text(v));
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (inpool || insearch) {
			// While filtering, the position counts filtered rows. For example, if filterInt is [5,
			// 9], clicking row 1 edits pool string 9.
			int i = isFilter ? filterInt.get(position) : position;
			LayoutDialog d = input(R.string.string_pool, arsc.getString(i));
			show(d, new IntEditClickListener(this, d.findViewById(R.id.ok), i, (EditText) d.findViewById(R.id.editText1), d));
			return;
		}
		// At levels 0 to 3 the chosen item is stored and where goes up by one. At level 4 the
		// value is edited and the level stays the same.
		if (where == 0)
			pk = arsc.packages.get(position);
		else if (where == 1)
			ty = pk.types.get(position);
		else if (where == 2)
			cf = ty.configs.get(position);
		else if (where == 3)
			en = cf.entries.get(position);
		else {
			editValue(en.values.get(position));
			return;
		}
		where++;
		refresh();
	}

	private void editValue(ArscFile.Value v) {
		final ColorHolder h = new ColorHolder(arsc.data(v), v.key);
		// A value of type 3 is edited as a pool string, using its data as the index. Colour types
		// offer a hex editor or a picker. Other types open nothing.
		if (arsc.type(v) == 3) {
			LayoutDialog d = input(R.string.string_pool, arsc.getString(h.getData()));
			show(d, new ValueEditClickListener(this, d.findViewById(R.id.ok), h, (EditText) d.findViewById(R.id.editText1), d));
		} else if (ArscFile.isColor(arsc.type(v))) {
			new AlertDialog.Builder(this).setItems(new String[] { getString(R.string.hexEdit), getString(R.string.color_picker) },
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface d, int which) {
							if (which == 0)
								new HexColorEditor(ArscList.this, h);
							else
								new ColorPickerDialog(ArscList.this, ArscList.this, arsc, h);
						}
					}).show();
		}
	}

	private LayoutDialog input(int titleId, String text) {
		LayoutDialog d = new LayoutDialog(this, R.layout.list_string_editor);
		((TextView) d.findViewById(R.id.title)).setText(titleId);
		((EditText) d.findViewById(R.id.editText1)).setText(text);
		return d;
	}

	/**
	 * Ok and cancel share one listener, which must tell the two views apart.
	 */
	private static void show(LayoutDialog d, View.OnClickListener l) {
		d.findViewById(R.id.ok).setOnClickListener(l);
		d.findViewById(R.id.cancel).setOnClickListener(l);
		d.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Each menu item's id is its own string resource id, which onOptionsItemSelected compares
		// against.
		for (int id : new int[] { R.string.save, R.string.string_pool, R.string.filtrate, R.string.search_string, R.string.translation_model })
			menu.add(0, id, 0, id);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.string.save) {
			// Saving runs on a new thread, not on the UI thread.
			new Thread(new MenuSaveRunnable(this)).start();
		} else if (id == R.string.translation_model) {
			startActivity(new Intent(this, TranslationMode.class));
		} else if (id == R.string.search_string) {
			LayoutDialog d = input(R.string.search_string, searchStr);
			show(d, new SearchClickListener(this, d.findViewById(R.id.ok), (EditText) d.findViewById(R.id.editText1), d));
		} else if (id == R.string.string_pool) {
			// Opening the pool also leaves the search and drops any filter.
			inpool = true;
			insearch = isFilter = false;
			filterInt.clear();
			title.setText(R.string.string_pool);
			adapter.notifyDataSetChanged();
		} else {
			// The filter works on the pool: outside the pool and the search results, it opens the pool.
			if (!inpool && !insearch) {
				inpool = true;
				title.setText(R.string.string_pool);
				adapter.notifyDataSetChanged();
			}
			LayoutDialog d = input(R.string.filtrate, filterStr);
			show(d, new FilterClickListener(this, d.findViewById(R.id.ok), (EditText) d.findViewById(R.id.editText1), d));
		}
		return true;
	}

	/**
	 * Back leaves the pool or the search, then goes up a level; at the top, it asks to save
	 * the changes.
	 */
	@Override
	public void onBackPressed() {
		// Back from the pool or a search returns to the current browsing level, not to the top.
		if (inpool || insearch) {
			inpool = insearch = isFilter = false;
			filterInt.clear();
		} else if (where > 0) {
			where--;
		} else if (isChanged) {
			// At the top with unsaved changes, ArscDialogListener handles the answer, and return
			// skips the refresh.
			new ConfirmDialog(this).showConfirm(getString(R.string.save), getString(R.string.contentChange), new ArscDialogListener(this));
			return;
		} else {
			super.onBackPressed();
			return;
		}
		refresh();
	}

	/**
	 * Serialises the whole table and overwrites the source file. Returns false only on
	 * IOException.
	 */
	boolean saveData() {
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(arsc.save());
			out.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
