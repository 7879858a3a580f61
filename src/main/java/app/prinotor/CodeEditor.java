/*
 * Edits one method's code as smali text. Loading and replace-all each run on their own thread
 * behind a progress dialog, and a handler delivers the result. One watcher marks the text as
 * changed, and another resets the find state when the find box changes. saveCode parses the text
 * back through parser and marks the dex changed. Back goes through ClassList.leave with
 * CodeEditorDialogListener.
 */
package app.prinotor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import app.fileops.ProgressDialog;
import bin.code.CodeParser;
import bin.mv.R;
import dex.item.ClassDefItem;
import dex.item.MethodItem;

/**
 * A method's code as smali text: find next/previous, replace all, and saved back on leaving.
 */
public class CodeEditor extends Activity {
	EditText et, et1, et2;
	boolean notfindl, notfindn, isChanged, noCode;
	ClassDefItem classDef;
	MethodItem method;
	CodeParser parser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.code_editor);
		et = (EditText) findViewById(R.id.editText1);
		et1 = (EditText) findViewById(R.id.editText2);
		et2 = (EditText) findViewById(R.id.editText3);
		et.addTextChangedListener(new CodeEditorDirtyWatcher(this));
		et1.addTextChangedListener(new CodeEditorFindResetWatcher(this));
		findViewById(R.id.next).setOnClickListener(v -> find(true));
		findViewById(R.id.last).setOnClickListener(v -> find(false));
		findViewById(R.id.replaceAll).setOnClickListener(v -> {
			// Replace-all works on a copy of the current text, which is passed to both the thread
			// and its handler.
			StringBuffer b = new StringBuffer(et.getText());
			new CodeReplaceAllThread(this, b, new CodeReplaceAllHandler(this, progress(R.string.replacing), b)).start();
		});
		new CodeLoadThread(this, new CodeLoadHandler(this, progress(R.string.loading))).start();
	}

	private ProgressDialog progress(int title) {
		ProgressDialog d = new ProgressDialog(this);
		d.setTitle(title);
		d.show();
		return d;
	}

	/**
	 * Selects the next (or previous) match of the find box; after a miss the next search starts
	 * again from the other end.
	 */
	private void find(boolean next) {
		String s = et1.getText().toString(), t = et.getText().toString();
		// Next searches from the end of the selection; previous searches from one before its
		// start, so the current match is skipped. For example, with 10–15 selected, next starts at
		// 15 and previous at 9. Right after a miss, next starts at 0 and previous at the end,
		// wrapping around.
		int i = next ? t.indexOf(s, notfindn ? 0 : et.getSelectionEnd()) : t.lastIndexOf(s, notfindl ? t.length() : et.getSelectionStart() - 1);
		// Both flags are cleared before each result, so the wrap applies only to the search right
		// after a miss.
		notfindn = notfindl = false;
		// An empty find string counts as a miss, even though indexOf("") would return a position.
		if (i < 0 || s.length() == 0) {
			Toast.makeText(this, R.string.notfind, Toast.LENGTH_SHORT).show();
			if (next)
				notfindn = true;
			else
				notfindl = true;
		} else
			et.setSelection(i, i + s.length());
	}

	boolean saveCode() {
		try {
			// A parse error shows save_f, returns false and leaves ClassList.isChanged as it was.
			parser.parse(et.getText().toString());
			ClassList.isChanged = true;
			return true;
		} catch (Exception e) {
			Toast.makeText(this, R.string.save_f, Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	void resultToMethodList() {
		finish();
	}

	@Override
	public void onBackPressed() {
		ClassList.leave(this, isChanged, new CodeEditorDialogListener(this));
	}
}
