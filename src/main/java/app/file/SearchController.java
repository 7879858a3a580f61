/*
 * Drives a file search. The constructor clears the shared results, builds the searching dialog and
 * splits the name pattern into keywords. A start method hides the search dialog, shows this one
 * and starts a worker thread that walks the tree, sending message 0 to show progress and message 1
 * when done. The cancel button sets cancelled, which the walk checks before each file.
 */
package app.file;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import bin.fileops.CharsetDetector;
import app.fileops.LayoutDialog;
import bin.mv.R;

import java.io.File;
import java.util.Vector;

//搜索控制
final class SearchController implements View.OnClickListener {
	public boolean cancelled;
	LayoutDialog dialog;
	String currentPath;
	Handler handler;
	TextView messageView;
	private String[] keywords;
	private View cancelButton;
	final Search search;

	public SearchController(final Search search) {
		this.search = search;
		this.cancelled = false;
		// Each new controller starts from empty results.
		Search.results.clear();
		this.dialog = new LayoutDialog(R.layout.searching);
		this.messageView = (TextView)this.dialog.findViewById(R.id.msg);
		this.cancelButton = this.dialog.findViewById(R.id.cancel);
		this.cancelButton.setOnClickListener(this);
		this.handler = new SearchHandler(this);
		// With Search.ignoreCase set, keywords and names are both lowercased, which makes
		// the match case-insensitive.
		this.keywords = (Search.ignoreCase ? splitKeywords(Search.searchText1.toLowerCase()) : splitKeywords(Search.searchText1));
	}

	//包含文件名搜索
	final void searchNames(final String s) {
		// currentPath gets a trailing slash and is shown before the directory is listed.
		this.currentPath = s + "/";
		final File[] listFiles = new File(this.currentPath).listFiles();
		this.handler.sendEmptyMessage(0);
		// listFiles returns null for a directory that cannot be read, which is skipped silently.
		if (listFiles != null) {
			for (int length = listFiles.length, i = 0; i < length; ++i) {
				final File file = listFiles[i];
				if (this.cancelled) {
					return;
				}
				// A matching directory is recorded and is still descended into.
				if (this.matchesKeywords(file.getName())) {
					Search.results.add(file.getName(), file.getParent());
				}
				if (file.isDirectory()) {
					this.searchNames(file.getPath());
				}
			}
		}
	}

	//包含文件内容搜索
	final void searchContents(final String s) {
		this.currentPath = s + "/";
		final File[] listFiles = new File(this.currentPath).listFiles();
		this.handler.sendEmptyMessage(0);
		if (listFiles != null) {
			for (final File file : listFiles) {
				if (this.cancelled) {
					return;
				}
				// Directories are always descended into and never matched by name; only files
				// whose names match are opened.
				if (file.isDirectory()) {
					this.searchContents(file.getPath());
				}
				else if (this.matchesKeywords(file.getName())) {
					// currentPath is switched to the file so the UI shows which file is being
					// read.
					this.currentPath = file.getPath();
					this.handler.sendEmptyMessage(0);
					// The file's charset is detected first, and searchText2 is looked for in the
					// decoded text.
					if (FileUtil.StringIsinFile(file, CharsetDetector.detectCharset(file), Search.searchText2)) {
						Search.results.add(file.getName(), file.getParent());
					}
				}
			}
		}
	}

	//按通配符*拆分关键字
	private static String[] splitKeywords(String substring) {
		final Vector<String> vector = new Vector<String>();
		// Text without '*' becomes a single keyword; an empty pattern yields "", which matches
		// every name.
		if (substring.indexOf("*") == -1) {
			vector.add(substring);
		}
		else {
			// A '*' is appended so the last segment is also captured: "a*b" becomes "a*b*" and
			// gives ["a", "b"].
			if (!substring.endsWith("*")) {
				substring += "*";
			}
			int n = 0;
			for (int n2 = substring.indexOf("*"); n2 != -1; n2 = substring.indexOf("*", n)) {
				// Empty segments from adjacent stars are skipped, so "**x" gives only ["x"].
				if (n != n2) {
					vector.add(substring.substring(n, n2));
				}
				n = n2 + 1;
			}
		}
		final String[] array = new String[vector.size()];
		vector.copyInto(array);
		return array;
	}

	//关键字须按顺序出现在名称中
	private boolean matchesKeywords(String lowerCase) {
		// Names are lowercased only when keywords were, so both sides match in the same case.
		if (Search.ignoreCase) {
			lowerCase = lowerCase.toLowerCase();
		}
		int n = 0;
		for (final String str : keywords) {
			// Each keyword is searched from the end of the previous match, so order matters: ["a",
			// "b"] matches "cab" (a at 1, b at 2) but not "ba".
			n = lowerCase.indexOf(str, n);
			if (n == -1) {
				return false;
			}
			n += str.length();
		}
		// Matching is not anchored, so "a*b" also matches "xaxbx".
		return true;
	}

	public final void startNameSearch() {
		search.dialog.dismiss();
		dialog.show();
		new SearchNameThread(this).start();
	}

	public final void startContentSearch() {
		search.dialog.dismiss();
		dialog.show();
		new SearchContentThread(this).start();
	}

	@Override
	public final void onClick(final View view) {
		// The worker returns at its next check, and the thread still sends message 1, so results
		// found so far are shown.
		cancelled = true;
	}
}
