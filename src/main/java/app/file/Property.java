/*
 * Shows file properties, either for one path or for a set of names under one path. The single-path
 * constructor fills thirteen value views from FileCommands.getFileInfo and, for a directory,
 * starts a PropertyLoader; the multi-name one fills four summary views and starts a
 * PropertyScanThread. get walks a directory tree recursively, adding to the shared counters size,
 * dirs and files and signalling mHandler. Dismissing the dialog sets isBreak, which get checks to
 * stop early.
 */
package app.file;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.fileops.FileCommands;
import app.fileops.LayoutDialog;
import app.fileops.MountUtil;
import app.prinotor.Main;
import bin.mv.R;

import java.io.File;
import java.util.ArrayList;

public class Property implements DialogInterface.OnDismissListener, View.OnClickListener {
	boolean isBreak = false;
	LayoutDialog dialog;
	TextView[] valueViews;
	TextView small;
	long size = 0;
	int dirs = 0, files = 0;
	FileInfo fileInfo;
	String currentPath;
	Handler mHandler;

	public Property(String s) {
		fileInfo = FileCommands.getFileInfo(s);
		dialog = new LayoutDialog(R.layout.property, (byte) 0);
		int[] ids = { R.id.textView0, R.id.textView1, R.id.textView2,
				R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6,
				R.id.textView7, R.id.textView8, R.id.textView9, R.id.textView10,
				R.id.textView11, R.id.textView12 };
		valueViews = new TextView[ids.length];
		for (int i = 0; i < ids.length; i++)
			valueViews[i] = (TextView) dialog.findViewById(ids[i]);

		// Views 11 and 12 act as buttons for permission and owner changes; views 0 and 1 copy the
		// name and path on click.
		valueViews[11].setOnClickListener(this);
		valueViews[12].setOnClickListener(this);

		valueViews[0].setText(fileInfo.Name);
		valueViews[1].setText(fileInfo.Path);
		valueViews[0].setOnClickListener(this);
		valueViews[1].setOnClickListener(this);
		valueViews[2].setText(Main
				.getStr(fileInfo.isLink ? R.string.link : fileInfo.isDirectory ? R.string.dir
						: R.string.file));
		// A file shows its size at once, formatted and then raw in parentheses; a directory starts
		// at 0 and is totalled in the background.
		if (!fileInfo.isDirectory) {
			dialog.findViewById(R.id.tableRow7).setVisibility(View.GONE);
			dialog.findViewById(R.id.tableRow8).setVisibility(View.GONE);
			valueViews[3].setText(new StringBuffer(FileUtil
					.formatFileSize(fileInfo.size)).append("(")
					.append(fileInfo.size).append(")").toString());
		} else {
			valueViews[3].setText("0");// size
			valueViews[8].setText("0");
			valueViews[9].setText("0");

			small = (TextView) dialog.findViewById(R.id.small);
			mHandler = new PropertyBottomHandler(this);
			dialog.findViewById(R.id.progressBar1).setVisibility(
					ProgressBar.VISIBLE);
			new PropertyLoader(this).start();
		}
		valueViews[4].setText(fileInfo.fullTime);
		valueViews[5].setText(fileInfo.permissions);
		valueViews[6].setText(fileInfo.owner);
		valueViews[7].setText(fileInfo.group);
		// A link shows its target as underlined clickable text and hides the permission and owner
		// buttons.
		if (fileInfo.isLink) {
			valueViews[10].setText(fileInfo.link);
			valueViews[10].getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			valueViews[10].getPaint().setAntiAlias(true);
			valueViews[10].setOnClickListener(this);
			valueViews[11].setVisibility(View.GONE);
			valueViews[12].setVisibility(View.GONE);
		} else {
			dialog.findViewById(R.id.tableRow9).setVisibility(View.GONE);
		}
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	public Property(String[] fileName, String path) {
		dialog = new LayoutDialog(R.layout.propertys, (byte) 0);
		// Sized as the single dialog's, so that onClick's tests of rows 10 to 12 find no view.
		valueViews = new TextView[13];
		valueViews[0] = (TextView) dialog.findViewById(R.id.textView1);
		valueViews[1] = (TextView) dialog.findViewById(R.id.textView2);
		valueViews[2] = (TextView) dialog.findViewById(R.id.textView3);
		valueViews[3] = (TextView) dialog.findViewById(R.id.textView4);
		small = (TextView) dialog.findViewById(R.id.small);

		valueViews[0].setText(path);
		valueViews[1].setText("0");
		valueViews[2].setText("0");
		valueViews[3].setText("0");
		valueViews[0].setOnClickListener(this);
		mHandler = new PropertyTopHandler(this);
		dialog.findViewById(R.id.progressBar1).setVisibility(
				ProgressBar.VISIBLE);
		new PropertyScanThread(this, fileName, path).start();

		dialog.show();
	}

	private void copyText(String s) {
		ClipboardManager cm = (ClipboardManager) Main.m
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(s.trim());
		Main.message(R.string.copyToClipboard);
	}

	final void get(String path) {
		// A slash is appended so the listing and the child paths build on a directory prefix.
		currentPath = path + "/";
		ArrayList<FileInfo> a = FileCommands.listAllEntries(currentPath);
		mHandler.sendEmptyMessage(0);
		// FileCommands.dirCount and fileCount are class-level values read straight after
		// listAllEntries, before the recursive calls below list other directories.
		dirs += FileCommands.dirCount;
		files += FileCommands.fileCount;

		// Links are not followed, so a link pointing back up the tree cannot recurse forever; only
		// entries that are neither links nor directories add to size.
		for (int i = a.size() - 1; i >= 0; i--) {
			if (isBreak)
				return;
			FileInfo fi = a.get(i);
			if (fi.isLink)
				continue;
			if (fi.isDirectory) {
				String path2 = fi.Path + fi.Name;
				get(path2);
			} else
				size += fi.size;
		}
		// One message goes before the loop and one after, so the counts shown update as each
		// directory begins and ends.
		mHandler.sendEmptyMessage(0);
	}

	public void onDismiss(DialogInterface dialogInterface) {
		isBreak = true;
	}

	public void onClick(View v) {
		// Permission and owner changes are refused on read-only storage: a mount point is tested
		// by its resolved path, anything else by the current list's RW flag.
		if (v == valueViews[11]) {
			FileList fl = Main.getFL();
			if (MountUtil.isMountPoint(fl.path + fileInfo.Name)) {
				if (!MountUtil.isWritable(MountUtil.resolveLink(fl.path
						+ fileInfo.Name))) {
					Main.messagel(String.format(
							Main.getStr(R.string.fileSystemIsRo2), fileInfo.Name));
					return;
				}
			} else if (!fl.RW) {
				Main.messagel(R.string.fileSystemIsRo);
				return;
			}
			dialog.dismiss();
			new ChangePermission(fileInfo);
		} else if (v == valueViews[12]) {
			FileList fl = Main.getFL();
			if (MountUtil.isMountPoint(fl.path + fileInfo.Name)) {
				if (!MountUtil.isWritable(MountUtil.resolveLink(fl.path
						+ fileInfo.Name))) {
					Main.messagel(String.format(
							Main.getStr(R.string.fileSystemIsRo2), fileInfo.Name));
					return;
				}
			} else if (!fl.RW) {
				Main.messagel(R.string.fileSystemIsRo);
				return;
			}
			dialog.dismiss();
			new Owner(fileInfo);
		} else if (v == valueViews[10]) {
			// Following a link: a directory target is opened in the list, and a file target is
			// selected in its parent.
			dialog.dismiss();
			File file = new File(valueViews[10].getText().toString());
			if (file.isDirectory()) {
				Main.getFL().listFiles(file.getPath());
			} else {
				Main.getFL().setPosition(file.getParent() + "/", file.getName());
			}
		} else if (v == valueViews[0] || v == valueViews[1]) {
			copyText(((TextView) v).getText().toString());
		}
	}
}
