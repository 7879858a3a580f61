/*
 * Loads a file on a background thread behind a progress dialog, then lets the user search forward
 * and back, replace all, switch between editing and reading, and save. save writes the text back
 * in the file's charset, and does so as root when asRoot is set. Watchers are attached to the text
 * box and the find box, and the back key asks to save while change is set.
 */
package app.prinotor;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.fileops.ConfirmDialog;
import app.fileops.MountUtil;
import app.fileops.PermissionGuard;
import app.fileops.ProgressDialog;
import bin.mv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The text editor: opens the file of its view intent in its detected charset, finds, replaces and
 * saves.
 */
public class Editor extends Activity implements View.OnClickListener {
	File file;
	String charset;
	// asRoot: the file could be read only as root, so saving needs root too.
	boolean asRoot, change, notfindl, notfindn;
	TextView code, title;
	EditText et, et1, et2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_editor);
		title = (TextView) findViewById(R.id.title);
		code = (TextView) findViewById(R.id.textView1);
		et = (EditText) findViewById(R.id.editText1);
		et1 = (EditText) findViewById(R.id.editText2);
		et2 = (EditText) findViewById(R.id.editText3);
		et.addTextChangedListener(new EditorDirtyWatcher(this));
		et1.addTextChangedListener(new EditorFindResetWatcher(this));
		findViewById(R.id.last).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);
		findViewById(R.id.replaceAll).setOnClickListener(this);
		// The setting picks whether a text opens for editing (1) or for reading (2).
		setEditable(!Main.ini.getString("editeorlook", "1").equals("2"));
		ProgressDialog pd = new ProgressDialog(this);
		pd.setTitle(R.string.loading);
		pd.show();
		new EditorLoadThread(this, getIntent(), new EditorLoadHandler(this, pd)).start();
	}

	@Override
	public void onClick(View v) {
		// An empty search string does nothing, for all three buttons.
		String find = et1.getText().toString();
		if (find.length() == 0)
			return;
		String text = et.getText().toString();
		int i;
		switch (v.getId()) {
		case R.id.next:
			// After a miss the next search starts over from the top.
			i = text.indexOf(find, notfindn ? 0 : et.getSelectionEnd());
			notfindn = i == -1;
			break;
		case R.id.last:
			// The backward search starts just before the selection, so the current match is not
			// found again. E.g. a selection at 10..13 searches from 9, and a selection at 0
			// searches from -1, misses, and makes the next search wrap to the end.
			i = text.lastIndexOf(find, notfindl ? text.length() : et.getSelectionStart() - 1);
			notfindl = i == -1;
			break;
		default:
			ProgressDialog pd = new ProgressDialog(this);
			pd.setTitle(R.string.replacing);
			pd.show();
			// Replace all runs on its own thread over a copy of the text in a buffer, and the
			// handler gets the same buffer and the dialog.
			StringBuffer buffer = new StringBuffer(text);
			new EditorReplaceAllThread(this, buffer, new EditorReplaceAllHandler(this, pd, buffer)).start();
			return;
		}
		if (i == -1) {
			Toast.makeText(this, R.string.notfind, Toast.LENGTH_SHORT).show();
		} else {
			et.requestFocus();
			et.setSelection(i, i + find.length());
		}
	}

	private void setEditable(boolean b) {
		et.setFocusable(b);
		et.setFocusableInTouchMode(b);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, R.string.save);
		menu.add(0, 1, 0, R.string.m_editor);
		menu.add(0, 2, 0, R.string.m_look);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item 0 saves, item 1 makes the text editable and item 2 read-only, in the order
		// onCreateOptionsMenu adds them.
		if (item.getItemId() == 0)
			save();
		else
			setEditable(item.getItemId() == 1);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with unsaved changes asks first and consumes the key; otherwise the default
		// handling closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && change) {
			new ConfirmDialog(this).showConfirm(getString(R.string.save), getString(R.string.contentChange), new EditorDialogListener(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Writes the text in the file's charset; as root (mount and permissions opened, then put back)
	 * when it was read that way.
	 */
	void save() {
		String mpoint = null;
		boolean oldWritable = true;
		PermissionGuard pg = null;
		if (asRoot) {
			// The mount point behind the file's folder is made writable only if it wasn't already,
			// so the restore below puts back only what was changed here.
			mpoint = MountUtil.resolveLink(file.getParent());
			oldWritable = MountUtil.isWritable(mpoint);
			if (!oldWritable)
				MountUtil.setMountWritable(mpoint, true);
			pg = new PermissionGuard(file);
		}
		try {
			Writer out = new OutputStreamWriter(new FileOutputStream(file), charset);
			try {
				out.write(et.getText().toString());
			} finally {
				out.close();
			}
			// change is cleared and RESULT_OK set only after the writer closed without error, so a
			// failed save keeps the prompt on back.
			change = false;
			setResult(RESULT_OK);
			Toast.makeText(this, R.string.save_s, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, R.string.save_f, Toast.LENGTH_SHORT).show();
		}
		// The root state is put back whether or not the write failed, since an IOException is
		// caught above and does not skip this step.
		if (asRoot) {
			pg.restore();
			if (!oldWritable)
				MountUtil.setMountWritable(mpoint, false);
		}
	}
}
