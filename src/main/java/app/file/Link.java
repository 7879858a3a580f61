/*
 * Creates symbolic links through shell ln -s commands, in two ways. The two-argument constructor
 * opens a naming dialog prefilled with new_ plus the file name, and its OK click links that name
 * into srcPath under the chosen name. The array constructor opens a progress dialog and hands the
 * names to a LinkThread, with a LinkHandler and a shared output buffer. A command counts as
 * successful only when the shell prints nothing and raises no error flag.
 */
package app.file;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.fileops.FileCommands;
import app.fileops.LayoutDialog;
import app.fileops.ShellExecutor;
import app.prinotor.Main;
import bin.mv.R;

public class Link implements View.OnClickListener {
	String message;
	Handler mHandler;
	LayoutDialog dialog;
	private String name, srcPath;
	private View okButton;
	private EditText nameEdit;
	TextView title, messageView;
	StringBuffer output;

	public Link(String n, String sp) {
		name = n;
		srcPath = sp;

		dialog = new LayoutDialog(R.layout.rename);
		((TextView) dialog.findViewById(R.id.title))
				.setText(Main.getStr(R.string.link_name));

		okButton = dialog.findViewById(R.id.ok);
		okButton.setOnClickListener(this);
		dialog.findViewById(R.id.cancel).setOnClickListener(this);
		nameEdit = (EditText) dialog.findViewById(R.id.editText1);
		nameEdit.setText("new_" + n);
		dialog.show();
	}

	public Link(String[] filesToLink, String dest, String currentPath) {
		dialog = new LayoutDialog(R.layout.deal);
		messageView = (TextView) dialog.findViewById(R.id.msg);
		title = (TextView) dialog.findViewById(R.id.title);
		title.setText(R.string.linking);
		dialog.show();
		output = new StringBuffer();
		mHandler = new LinkHandler(this);
		new LinkThread(this, filesToLink, dest, currentPath).start();
	}

	// Escapes single quotes so the value stays one single-quoted shell argument
	private static String quoteEscape(String s) {
		// Each quote closes the argument, adds an escaped quote and reopens it, so it's becomes
		// it'\''s, which the shell joins back into it's.
		return String.valueOf(s).replace("'", "'\\''");
	}

	final boolean mklink(String f, String dest, String currentPath) {
		String filePath=currentPath+f;
		// The link is made at currentPath+f and points to dest+f, so it takes the same name as its
		// target.
		String command = "ln -s '" + quoteEscape(dest + f) + "' '" + quoteEscape(filePath) + "'";
		if (ShellExecutor.runWithPrefix(command).length() > 0 || ShellExecutor.errorOutput) {
			return false;
		} else
			return true;
	}

	public void onClick(View v) {
		if (v == okButton) {
			String filePath = srcPath + nameEdit.getText().toString();
			if (FileCommands.exists(filePath)) {
				Main.message(R.string.link_exists);
				return;
			}

			// The target is name as given; ln resolves a relative target from the link's own
			// directory, which here is srcPath.
			String command = "ln -s '" + quoteEscape(name) + "' '" + quoteEscape(srcPath
					+ nameEdit.getText().toString()) + "'";

			if (ShellExecutor.runWithPrefix(command).length() > 0 || ShellExecutor.errorOutput) {
				Main.message(R.string.link_f2);
			} else {
				Main.getFL().listFiles();
				Main.getFL2().listFiles();
				Main.message(R.string.link_s);
			}
			dialog.dismiss();
		} else
			dialog.dismiss();

	}
}
