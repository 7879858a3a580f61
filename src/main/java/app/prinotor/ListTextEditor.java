/*
 * Edits a list of strings, one row per string. Either the static editData handed in by another
 * screen is shown and edited in place, or the file f is loaded on a background thread behind a
 * progress dialog, through an AXmlEditor when the plugin extra names it. A tap opens a dialog to
 * change one string, and the menu saves, filters, or, with the plugin, posts message 3 to the
 * handler behind a progress dialog. Back asks to save while isChanged is set, and the static
 * fields must be set before the activity starts.
 */
package app.prinotor;

import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.fileops.ConfirmDialog;
import app.fileops.LayoutDialog;
import app.fileops.ProgressDialog;
import bin.mv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the strings of a file (through the plugin named by the extra "plugin") or the strings of
 * editData, which another editor hands in and which are edited in place.
 */
public class ListTextEditor extends ListActivity {
	/**
	 * Set by the caller before the activity starts: f is the file to load and write, and editData,
	 * when non-null and no plugin is given, is the list edited directly.
	 */
	public static byte[] data;
	public static File f;
	public static boolean forResult;
	public static List<String> editData;
	List<String> list = new ArrayList<String>();
	/**
	 * While filtering, holds for each shown row that row's index in the full list.
	 */
	List<Integer> filterInt = new ArrayList<Integer>();
	/**
	 * noText makes write fail at once.
	 */
	boolean isFilter, isChanged, noText;
	String filterStr = "";
	ListTextAdapter adapter;
	AXmlEditor edit;
	Handler mHandler = new ListTextEditorHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_editor);
		TextView title = (TextView) findViewById(R.id.title);
		String plugin = getIntent().getStringExtra("plugin");
		if (plugin == null && editData != null) {
			title.setText(R.string.string_pool);
			// list becomes the same object as editData, so edits change the caller's list
			// directly.
			list = editData;
			adapter = new ListTextAdapter(this);
			setListAdapter(adapter);
		} else {
			title.setText(f.getName());
			if ("AXmlEditor".equals(plugin))
				edit = new AXmlEditor();
			// Dialog 0 is the loading dialog built in onCreateDialog, which returns that dialog
			// for any id.
			showDialog(0);
			new Thread(new ListTextLoader(this)).start();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog pd = new ProgressDialog(this);
		pd.setTitle(R.string.loading);
		return pd;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		LayoutDialog dialog = new LayoutDialog(this, R.layout.list_string_editor, (byte) 0);
		((TextView) dialog.findViewById(R.id.title)).setText(String.valueOf(isFilter ? filterInt.get(position) : position));
		EditText et = (EditText) dialog.findViewById(R.id.editText1);
		et.setText((String) adapter.getItem(position));
		View ok = dialog.findViewById(R.id.ok);
		ListItemEditListener listener = new ListItemEditListener(this, ok, position, et, dialog);
		ok.setOnClickListener(listener);
		dialog.findViewById(R.id.cancel).setOnClickListener(listener);
		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, R.string.save);
		menu.add(0, 1, 0, R.string.filtrate);
		if (edit != null)
			menu.add(0, 2, 0, R.string.w_text);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// A failed write toasts; on success, editing editData closes the screen, while a file
			// edit stays open and toasts.
			if (!write())
				toast(getString(R.string.save_f));
			else if (edit == null)
				finish();
			else
				toast(getString(R.string.save_s));
			break;
		case 1:
			LayoutDialog dialog = new LayoutDialog(this, R.layout.list_string_editor, (byte) 0);
			((TextView) dialog.findViewById(R.id.title)).setText(R.string.filtrate);
			EditText et = (EditText) dialog.findViewById(R.id.editText1);
			et.setText(filterStr);
			View ok = dialog.findViewById(R.id.ok);
			ListFilterClickListener listener = new ListFilterClickListener(this, ok, et, dialog);
			ok.setOnClickListener(listener);
			dialog.findViewById(R.id.cancel).setOnClickListener(listener);
			dialog.show();
			break;
		case 2:
			showDialog(0);
			mHandler.sendEmptyMessage(3);
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isChanged) {
			new ConfirmDialog(this).showConfirm(getString(R.string.save), getString(R.string.contentChange), new ListTextEditorCallback(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void toast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Writes the list back into the file, or only reports success when editing editData.
	 */
	boolean write() {
		// When edit is null nothing is written, so saving editData only clears isChanged and sets
		// RESULT_OK.
		if (noText)
			return false;
		try {
			if (edit != null) {
				FileOutputStream out = new FileOutputStream(f);
				try {
					out.write(edit.write(list));
				} finally {
					out.close();
				}
			}
		} catch (Exception e) {
			return false;
		}
		// Any exception, including one from edit.write, returns false before this point, so
		// isChanged stays set and back still prompts.
		isChanged = false;
		setResult(RESULT_OK);
		return true;
	}
}
