/*
 * Runs one of two file-browser panes. It lists a directory, or one folder inside an open zip or
 * rar archive, in a ListView and handles taps, multi-selection and scroll position. adapter.mark
 * picks which list is live: 0 uses files, 1 uses zfiles, 2 uses rfiles, with tree holding the open
 * archive. setList must run first; each loader shows loadingView and hands the work to a
 * background thread paired with a handler. selnum counts the selected rows, batch mode selects the
 * range between two taps, and positions keeps the first visible row per path length so a back step
 * can return to it.
 */
package app.file;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.fileops.FileItemViews;
import app.fileops.MountUtil;
import app.zip.ZipArchiveEntry;
import bin.rar.entry.ArchiveEntry;
import bin.file.compress.OpenRfile;
import bin.file.compress.OpenZfile;
import bin.file.compress.Tree;
import bin.main.ToolBar;
import app.prinotor.Main;
import bin.mv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileList implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * Localised labels that refreshInfo puts in front of the directory and file counts.
	 */
	private static String file = Main.getStr(R.string.file);
	private static String dir = Main.getStr(R.string.dir);
	/**
	 * These three lists are handed to the adapter in setList, so the adapter and this class share
	 * them; only the one matching adapter.mark is shown.
	 */
	public List<FileInfo> files = new ArrayList<FileInfo>();
	public List<ZipArchiveEntry> zfiles = new ArrayList<ZipArchiveEntry>();
	public List<ArchiveEntry> rfiles = new ArrayList<ArchiveEntry>();
	public FileAdapter adapter;
	/**
	 * Set by refreshRW from the resolved path; refreshA uses it to show or hide the writable
	 * marker.
	 */
	public boolean RW = false;
	public boolean batch = false;
	public String locate = null;
	/**
	 * Anchor row of a batch selection; -1 means the first batch tap has not happened yet.
	 */
	private int batchPosition = -1;
	/**
	 * Number of selected rows; when it drops to zero or below, selection mode ends through
	 * sel_cancel.
	 */
	int selnum = 0;
	/**
	 * Set by back and zBack so the next restorePosition scrolls to the row saved for that path
	 * length.
	 */
	private boolean setLastSelection = false;
	/**
	 * Asks restorePosition to scroll to the top once, after entering a new directory.
	 */
	private boolean toFirst = true;

	public int sortMode = 0;
	public String path;//这里由列表最初加载时提供。
	public boolean left;//标志该列表是否为fl1。这里由列表最初加载时提供。
	public boolean descending = false;
	/**
	 * Indexed by path length minus one, so folders on different levels keep separate slots;
	 * lengths of 500 or more are not recorded.
	 */
	int[] positions = new int[500];
	public Tree tree;

	public ListView lv;
	/**
	 * Holds the loaded entries that refreshInfo counts, one list per listing mode.
	 */
	ArrayList<FileInfo> tmp; ArrayList<ZipArchiveEntry> ztmp; ArrayList<ArchiveEntry> rtmp;
	public View loadingView;
	Handler mHandler;
	public boolean waiting = true;
	public String lastPath = "";//实际的路径，可以是链接。
	public String absPath = "";//上述路径的绝对路径，不含链接，可调用getDiskUsage和isWritable。
	public String info = "";

	/**
	 * While true, backstageRefresh starts no refresh thread.
	 */
	boolean inCopyRefresh = false;
	public FileList(String path, boolean left) {
		this.path = path;
		this.left = left;
	}

	/**
	 * Takes the same key that restorePosition reads. In archive mode the key is the archive path
	 * length plus the inner path length, so nested folders of one archive get different slots; for
	 * example, path "/sdcard/" of length 8 uses slot 7.
	 */
	final void savePosition() {//按当前路径长度记录列表位置。

		int position;
		if (adapter.mark != 0) position = tree.filePath.length() + tree.path.length() - 1;
		else position = path.length() - 1;

		if (position < 500) positions[position] = lv.getFirstVisiblePosition();
	}

	final void refreshInfo() {

		// In archive modes dnum starts at -1, so one directory row is left out, as the filesystem
		// branch does for the parent entry. For example, two folders plus that row and three files
		// give "dir:2,file:3" with the localised labels.
		if (adapter.mark == 1) {
			int dnum = -1, fnum = 0;
			for (ZipArchiveEntry z: ztmp) {
				if (z.isDirectory()) dnum++;
				else fnum++;
			}
			info = new StringBuffer(dir).append(":").append(dnum).append(",").append(file).append(":").append(fnum).toString();

		} else if (adapter.mark == 2) {
			int dnum = -1, fnum = 0;
			for (ArchiveEntry z: rtmp) {
				if (z.isDirectory()) dnum++;
				else fnum++;
			}
			info = new StringBuffer(dir).append(":").append(dnum).append(",").append(file).append(":").append(fnum).toString();

		} else {
			int dnum = 0, fnum = 0;
			for (FileInfo f: tmp) {
				if (f.isDirectory) dnum++;
				else fnum++;
			}
			// A path of length 1 is the root; only there is the directory count kept whole.
			if (path.length() > 1) dnum--;//除根目录外父目录不算。
			info = new StringBuffer(dir).append(":").append(dnum).append(",").append(file).append(":").append(fnum).toString();
		}
	}

	public void back(String file) {
		// Going up should return to the row saved when the folder was entered, rather than to the
		// top.
		setLastSelection = true;
		listFiles(file);
	}

	/**
	 * Only a plain directory listing is refreshed this way, and any exception from starting it is
	 * ignored.
	 */
	public void backstageRefresh() {
		try {
			if (adapter.mark == 0 && !inCopyRefresh) {
				new RefreshThread(this).start();
			}
		} catch (Exception e) {}
	}

	public void listFiles() {
		listFiles(path);
	}

	public void listFiles(String newPath) {

		// Leaving archive mode empties both archive lists and closes the tree before the new path
		// is loaded, so no archive rows stay behind.
		if (adapter.mark != 0) {
			adapter.mark = 0;
			zfiles.clear();
			rfiles.clear();
			tree.close();
			tree = null;
		}

		loadingView.setVisibility(View.VISIBLE);
		// A pending selection toolbar is hidden before the list is replaced; the same step appears
		// in each loader.
		if (ToolBar.readyforsel) {
			ToolBar.t2.setVisibility(View.INVISIBLE);
			ToolBar.readyforsel = false;
		}

		// Loading runs on a separate thread, while loadingView shows until the result
		// arrives.
		new PathLoadThread(this, newPath).start();
	}

	public void listRfiles() {
		loadingView.setVisibility(View.VISIBLE);

		if (ToolBar.readyforsel) {
			ToolBar.t2.setVisibility(View.INVISIBLE);
			ToolBar.readyforsel = false;
		}

		// The rar loader gets its handler here; the zip loader below is built the same way.
		new RarListThread(this, new RarListHandler(this)).start();
	}

	public void listZfiles() {
		loadingView.setVisibility(View.VISIBLE);

		if (ToolBar.readyforsel) {
			ToolBar.t2.setVisibility(View.INVISIBLE);
			ToolBar.readyforsel = false;
		}

		new ZipListThread(this, new ZipListHandler(this)).start();
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, long id) {

		// Each branch below handles one listing mode; inside each, a tap in selection mode changes
		// the selection, otherwise it opens the entry.
		if (adapter.mark == 0) {

			FileInfo file = files.get(position);
			if (adapter.selecting) {
				// The ".." row can never be selected.
				if (!file.Name.equals("..")) {
					if (batch) {
						if (batchPosition != -1) {
							// The second batch tap marks every row between it and the anchor,
							// inclusive. An anchor at 3 and a tap at 7 select rows 3 through 7.
							int start = Math.min(position, batchPosition), end = Math.max(position, batchPosition);
							for (int i = start; i <= end; i++) files.get(i).sel(true);

							// Only rows on screen have views; getChildAt takes an offset from the
							// first visible row, so i - first maps a list index to its view.
							int first = lv.getFirstVisiblePosition(), last = lv.getLastVisiblePosition();
							for (int i = first; i <= last; i++) {
								if (files.get(i).isSel) {
									FileItemViews views = (FileItemViews) lv.getChildAt(i - first).getTag();
									if (views != null) views.nameView.setTextColor(Main.m.getResources().getColor(R.color.selected));
								}
							}
							batch = false;
							Main.batchv1.setVisibility(View.VISIBLE);
							Main.batchv2.setVisibility(View.INVISIBLE);
							// selnum is recounted from scratch because the range can overlap rows
							// that were already selected.
							selnum = 0;
							for (int i = 0, s = files.size(); i < s; i++) {
								if (files.get(i).isSel) selnum++;
							}
						} else {
							// The first batch click only sets the anchor, counted as selected. The
							// range is applied on the next click.
							batchPosition = position;
							if (!file.isSel) selnum++;
							file.sel(true);
							((FileItemViews) view.getTag()).nameView.setTextColor(Main.m.getResources().getColor(R.color.selected));
						}
					} else {
						// A single tap toggles the row, and the count follows the new state.
						file.sel();
						if (file.isSel) selnum++;
						else selnum--;
						((FileItemViews) view.getTag()).nameView.setTextColor(Main.m.getResources().getColor(file.isSel ? R.color.selected: R.color.textc));
						if (selnum <= 0) sel_cancel();
					}
				}
			} else if (file.isDirectory) {
				if (file.Name.equals("..")) {
					// The parent of the ".." row's own path is the directory to go back to.
					File parent_temp = new File(file.Path);
					back(parent_temp.getParent());
				} else {
					savePosition();
					toFirst = true;
					// file.Path is joined straight to Name, so it has to end with a separator for
					// the result to be a valid path.
					listFiles(new StringBuilder(String.valueOf(file.Path)).append(file.Name).toString());
				}
			} else {
				FileUtil.openFile(new StringBuilder(String.valueOf(file.Path)).append(file.Name).toString());
			}
		} else if (adapter.mark == 1) {

			ZipArchiveEntry file = zfiles.get(position);
			if (adapter.selecting) {
				if (!file.getName().equals("..")) {
					if (batch) {
						if (batchPosition != -1) {
							int start = Math.min(position, batchPosition), end = Math.max(position, batchPosition);
							// Same range logic as the filesystem branch, on zip entries.
							for (int n = start; n <= end; n++) zfiles.get(n).setSelected(true);

							int first = lv.getFirstVisiblePosition(), last = lv.getLastVisiblePosition();
							for (int n = first; n <= last; n++) {
								if (zfiles.get(n).selected) {
									FileItemViews views = (FileItemViews) lv.getChildAt(n - first).getTag();
									if (views != null) views.nameView.setTextColor(Main.m.getResources().getColor(R.color.selected));
								}
							}
							batch = false;
							Main.batchv1.setVisibility(View.VISIBLE);
							Main.batchv2.setVisibility(View.INVISIBLE);
							selnum = 0;
							for (int i = 0, s = zfiles.size(); i < s; i++) {
								if (zfiles.get(i).selected) selnum++;
							}
						} else {
							batchPosition = position;
							if (!file.selected) selnum++;
							file.selected = true;
							((FileItemViews) view.getTag()).nameView.setTextColor(Main.m.getResources().getColor(R.color.selected));
						}
					} else {
						file.toggleSelected();
						if (file.selected) selnum++;
						else selnum--;
						((FileItemViews) view.getTag()).nameView.setTextColor(Main.m.getResources().getColor(file.selected ? R.color.selected: R.color.textc));
						if (selnum <= 0) sel_cancel();
					}
				}
			} else if (file.isDirectory()) {
				if (!file.getName().equals("..")) {
					savePosition();
					// Zip entry names are used as the inner path as they stand; the rar branch
					// appends "/".
					tree.path = file.getName();
					listZfiles();
					toFirst = true;
				} else zBack();
			} else {
				// Entries whose name passes canOpenInZip are opened from inside the archive; any
				// other name only shows a message.
				if (FileUtil.canOpenInZip(file.getName())) new OpenZfile(file, true);
				else Main.message(R.string.cannot_edit_file_in_zip);
			}
		} else if (adapter.mark == 2) {
			ArchiveEntry file = rfiles.get(position);
			if (adapter.selecting) {
				if (!file.getName().equals("..")) {
					if (batch) {
						if (batchPosition != -1) {
							int start = Math.min(position, batchPosition), end = Math.max(position, batchPosition);
							for (int n = start; n <= end; n++) rfiles.get(n).setSelected(true);

							int first = lv.getFirstVisiblePosition(), last = lv.getLastVisiblePosition();
							for (int n = first; n <= last; n++) {
								if (rfiles.get(n).selected) {
									FileItemViews views = (FileItemViews) lv.getChildAt(n - first).getTag();
									if (views != null) views.nameView.setTextColor(Main.m.getResources().getColor(R.color.selected));
								}
							}
							batch = false;
							Main.batchv1.setVisibility(View.VISIBLE);
							Main.batchv2.setVisibility(View.INVISIBLE);
							selnum = 0;
							for (int i = 0, s = rfiles.size(); i < s; i++) {
								if (rfiles.get(i).selected) selnum++;
							}
						} else {
							batchPosition = position;
							if (!file.selected) selnum++;
							file.selected = true;
							((FileItemViews) view.getTag()).nameView.setTextColor(Main.m.getResources().getColor(R.color.selected));
						}
					} else {
						file.toggleSelected();
						if (file.selected) selnum++;
						else selnum--;
						((FileItemViews) view.getTag()).nameView.setTextColor(Main.m.getResources().getColor(file.selected ? R.color.selected: R.color.textc));
						if (selnum <= 0) sel_cancel();
					}
				}
			} else if (file.isDirectory()) {
				if (!file.getName().equals("..")) {
					savePosition();
					// Rar directory names get a trailing "/" before they become the inner path.
					tree.path = new StringBuilder(String.valueOf(file.getName())).append("/").toString();
					listRfiles();
					toFirst = true;
				} else zBack();
			} else new OpenRfile(file, true);
		}
	}

	@Override
	public void onScroll(AbsListView p1, int p2, int p3, int p4) {
	}

	@Override
	public void onScrollStateChanged(AbsListView p1, int state) {
		// Rar listings are left out. While the list is scrolling, icon loading is paused by
		// adapter.busy, visibleGeneration is bumped, and icons load once the list comes to rest.
		if (adapter.mark == 0 || adapter.mark == 1) {
			switch (state) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					adapter.visibleGeneration++;
					adapter.busy = true;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					adapter.loadIcon();
					break;
			}
		}
	}


	/**
	 * Opens a rar folder from outside a tap, with the same steps as the click handler.
	 */
	public void open(ArchiveEntry file) {
		savePosition();
		tree.path = new StringBuilder(String.valueOf(file.getName())).append("/").toString();
		listRfiles();
		toFirst = true;
	}

	/**
	 * Zip counterpart; the name is used without an added "/".
	 */
	public void open(ZipArchiveEntry file) {
		savePosition();
		tree.path = file.getName();
		listZfiles();
		toFirst = true;
	}

	/**
	 * Enters a directory and asks for the top of the new list.
	 */
	public void open(String newPath) {
		savePosition();
		toFirst = true;
		listFiles(newPath);
	}

	public void openRar(String newPath) {
		FileList otherfl = left ? Main.fl2: Main.fl1;
		// Refuses when the other pane already shows a rar whose folder and archive name both
		// match. For example, the same archive opened from the same folder in both panes gives the
		// "already open" message.
		if (otherfl.adapter.mark == 2 && otherfl.absPath.equals(absPath) && Tree.getName(newPath).equals(Tree.getName(otherfl.tree.filePath))) {
			Main.message(R.string.alreadyopen);
			return;
		} else {
			loadingView.setVisibility(View.VISIBLE);

			new RarTreeLoadThread(this, newPath, new RarTreeLoadHandler(this)).start();
		}
	}

	public void openZip(String newPath) {

		FileList otherfl = left ? Main.fl2: Main.fl1;
		// Same check as openRar, made against a zip listing in the other pane.
		if (otherfl.adapter.mark == 1 && otherfl.absPath.equals(absPath) && Tree.getName(newPath).equals(Tree.getName(otherfl.tree.filePath))) {
			Main.message(R.string.alreadyopen);
			return;
		} else {

			loadingView.setVisibility(View.VISIBLE);

			new ZipTreeLoadThread(this, newPath, new ZipTreeLoadHandler(this)).start();
		}
	}

	/**
	 * After a back step, this restores the row saved by savePosition() under the same length key and
	 * clears the slot so it is used once. Otherwise it scrolls to the file named in locate, or to
	 * the top after moving into a new directory.
	 */
	public void restorePosition() {
		if (setLastSelection) {
			int position;
			if (adapter.mark != 0) position = tree.filePath.length() + tree.path.length() - 1;
			else position = path.length() - 1;

			// Keys of 500 or more were never saved, so nothing is restored for them.
			if (position < 500) {
				lv.setSelection(positions[position]);
				positions[position] = 0;
			}
			setLastSelection = false;
		} else if (locate != null) {
			for (int i = 0, size = files.size(); i < size; i++) {
				if (files.get(i).Name.equals(locate)) {
					// Selects the row above the match, so the found file sits one row below the
					// top; a match at 5 selects 4, and a match at 0 stays at 0.
					lv.setSelection(Math.max(i - 1, 0));
					new VisibleWaitThread(this, i, new HighlightHandler(this)).start();
					break;
				}
			}
			// The file name is used only once, whether it was found or not.
			locate = null;
		} else {
			if (toFirst) {
				lv.setSelection(0);
				toFirst = false;
			}
		}
	}

	public void refreshA() {
		// The writable marker follows RW, and the additional view is shown only for the right
		// pane.
		Main.m.a_rw.setVisibility(RW ? View.VISIBLE : View.INVISIBLE);
		Main.m.additional.setVisibility(left ? View.INVISIBLE : View.VISIBLE);
	}

	public void refreshRW() {
		// absPath must be resolved before isWritable here and before getDiskUsage in refreshSize,
		// so this runs first.
		absPath = MountUtil.resolveLink(lastPath);
		RW = MountUtil.isWritable(absPath);
	}

	public void refreshSize() {
		// Each pane writes its disk usage into its own text view.
		if (left) Main.m.a_size.setText(MountUtil.getDiskUsage(absPath));
		else Main.m.a_size2.setText(MountUtil.getDiskUsage(absPath));
	}

	public void refreshSort() {

		loadingView.setVisibility(View.VISIBLE);
		new SortThread(this, new FileListRefreshHandler(this)).start();
	}

	public void refreshZipFile() {
		loadingView.setVisibility(View.VISIBLE);

		new ZipRefreshThread(this, new ZipRefreshHandler(this)).start();
	}

	public void sel_all() {
		// Nothing happens on an empty file list.
		if (files.size() != 0) {
			adapter.selecting = true;
			ToolBar.readyforsel = false;
			if (adapter.mark == 0) {
				for (int i = 0, size = files.size(); i < size; i++) files.get(i).sel(true);

				int first = lv.getFirstVisiblePosition(), last = lv.getLastVisiblePosition();
				for (int i = first; i <= last; i++) {
					FileItemViews views = (FileItemViews) lv.getChildAt(i - first).getTag();
					if (views != null) {
						if (!views.nameView.getText().toString().equals("..")) views.nameView.setTextColor(Main.m.getResources().getColor(R.color.selected));
					}
				}

				// A leading ".." row is not counted, so 10 rows headed by ".." give selnum 9.
				if (files.get(0).Name.equals("..")) selnum = files.size() - 1;
				else selnum = files.size();

			} else if (adapter.mark == 1) {//zip
				for (int i = 0, size = zfiles.size(); i < size; i++) zfiles.get(i).setSelected(true);

				int first = lv.getFirstVisiblePosition(), last = lv.getLastVisiblePosition();
				for (int i = first; i <= last; i++) {
					FileItemViews views = (FileItemViews) lv.getChildAt(i - first).getTag();
					if (views != null) {
						if (!views.nameView.getText().toString().equals("..")) views.nameView.setTextColor(Main.m.getResources().getColor(R.color.selected));
					}
				}
				// The archive branches always subtract one, without checking the first row as the
				// filesystem branch does.
				selnum = zfiles.size() - 1;
			} else if (adapter.mark == 2) {//rar
				for (int i = 0, size = rfiles.size(); i < size; i++) rfiles.get(i).setSelected(true);

				int first = lv.getFirstVisiblePosition(), last = lv.getLastVisiblePosition();
				for (int i = first; i <= last; i++) {
					FileItemViews views = (FileItemViews) lv.getChildAt(i - first).getTag();
					if (views != null) {
						if (!views.nameView.getText().toString().equals("..")) views.nameView.setTextColor(Main.m.getResources().getColor(R.color.selected));
					}
				}

				selnum = rfiles.size() - 1;
			}
		}
	}

	public void sel_batch() {
		adapter.selecting = true;
		ToolBar.readyforsel = false;
		batchPosition = -1;
		// Each call flips batch mode and drops any old anchor; batchv1 and batchv2 swap visibility
		// to show the mode.
		batch = !batch;
		if (batch) {
			Main.batchv1.setVisibility(View.INVISIBLE);
			Main.batchv2.setVisibility(View.VISIBLE);
		} else {
			Main.batchv1.setVisibility(View.VISIBLE);
			Main.batchv2.setVisibility(View.INVISIBLE);
		}
	}

	public void sel_cancel() {
		ToolBar.readyforsel = false;
		adapter.selecting = false;
		batch = false;

		// Rows are cleared only if something is selected, but selection mode and the toolbar are
		// reset in every case.
		if (selnum > 0) {
			if (adapter.mark == 0) {
				for (int i = 0, size = files.size(); i < size; i++) {
					files.get(i).sel(false);
				}

				int first = lv.getFirstVisiblePosition(), last = lv.getLastVisiblePosition();
				for (int i = first; i <= last; i++) {
					FileItemViews views = (FileItemViews) lv.getChildAt(i - first).getTag();
					if (views != null) views.nameView.setTextColor(Main.m.getResources().getColor(R.color.textc));
				}
			} else if (adapter.mark == 1) {
				for (int i = 0, size = zfiles.size(); i < size; i++) zfiles.get(i).setSelected(false);

				int first = lv.getFirstVisiblePosition(), last = lv.getLastVisiblePosition();
				for (int i = first; i <= last; i++) {
					FileItemViews views = (FileItemViews) lv.getChildAt(i - first).getTag();
					if (views != null) views.nameView.setTextColor(Main.m.getResources().getColor(R.color.textc));
				}
			} else if (adapter.mark == 2) {
				for (int i = 0, size = rfiles.size(); i < size; i++) rfiles.get(i).setSelected(false);

				int first = lv.getFirstVisiblePosition(), last = lv.getLastVisiblePosition();
				for (int i = first; i <= last; i++) {
					FileItemViews views = (FileItemViews) lv.getChildAt(i - first).getTag();
					if (views != null) views.nameView.setTextColor(Main.m.getResources().getColor(R.color.textc));
				}
			}
			selnum = 0;
		}
		ToolBar.t2.setVisibility(View.INVISIBLE);
	}

	public void sel_instead() {
		if (files.size() != 0) {

			adapter.selecting = true;
			ToolBar.readyforsel = false;
			if (adapter.mark == 0) {
				// Every row's state is inverted, including rows off screen; only visible rows are
				// recoloured.
				for (int i = 0, size = files.size(); i < size; i++) files.get(i).sel();

				int first = lv.getFirstVisiblePosition(), last = lv.getLastVisiblePosition();
				for (int i = first; i <= last; i++) {
					FileItemViews views = (FileItemViews) lv.getChildAt(i - first).getTag();
					if (!views.nameView.getText().toString().equals("..")) views.nameView.setTextColor(Main.m.getResources().getColor(files.get(i).isSel ? R.color.selected: R.color.textc));
				}

				// The new count is the selectable rows minus the old count: 10 rows with "..", 3
				// of them selected, give 9 - 3 = 6.
				if (files.get(0).Name.equals("..")) selnum = files.size() - 1 - selnum;
				else selnum = files.size() - selnum;
				if (selnum <= 0) sel_cancel();

			} else if (adapter.mark == 1) {

				for (int i = 0, size = zfiles.size(); i < size; i++) zfiles.get(i).toggleSelected();

				int first = lv.getFirstVisiblePosition(), last = lv.getLastVisiblePosition();
				for (int i = first; i <= last; i++) {

					FileItemViews views = (FileItemViews) lv.getChildAt(i - first).getTag();
					if (!views.nameView.getText().toString().equals("..")) views.nameView.setTextColor(Main.m.getResources().getColor(zfiles.get(i).selected ? R.color.selected: R.color.textc));
				}

				if (zfiles.get(0).getName().equals("..")) selnum = zfiles.size() - 1 - selnum;
				else selnum = zfiles.size() - selnum;
				if (selnum <= 0) sel_cancel();

			} else if (adapter.mark == 2) {
				for (int i = 0, size = rfiles.size(); i < size; i++) rfiles.get(i).toggleSelected();

				int first = lv.getFirstVisiblePosition(), last = lv.getLastVisiblePosition();
				for (int i = first; i <= last; i++) {
					FileItemViews views = (FileItemViews) lv.getChildAt(i - first).getTag();
					if (!views.nameView.getText().toString().equals("..")) views.nameView.setTextColor(Main.m.getResources().getColor(rfiles.get(i).selected ? R.color.selected: R.color.textc));
				}

				if (rfiles.get(0).getName().equals("..")) selnum = rfiles.size() - 1 - selnum;
				else selnum = rfiles.size() - selnum;
				if (selnum <= 0) sel_cancel();

			}
		}
	}

	public void setHome() {
		SharedPreferences.Editor ed = Main.ini.edit();
		// Each pane keeps its own home directory under its own key; commit writes it
		// synchronously.
		ed.putString(left ? "home1": "home2", path);
		ed.commit();
	}

	/**
	 * This must run before any other method, since adapter, lv and loadingView are set here. It ends by
	 * loading the initial path.
	 */
	public void setList(ListView lv, View loadingView) {
		this.lv = lv;
		this.loadingView = loadingView;
		// The handler and adapter must exist before listFiles below, which uses adapter.mark and
		// loadingView.
		mHandler = new ListedHandler(this);
		Main.m.registerForContextMenu(lv);

		adapter = new FileAdapter(files, zfiles, rfiles, this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		lv.setOnTouchListener(new FileListTouchListener(this));
		lv.setOnItemLongClickListener(new FileListLongClickListener(this));
		lv.setOnScrollListener(this);
		listFiles();
	}

	public void setPosition(String newPath, String file2locate) {
		// locate is stored before loading, so restorePosition can scroll to that file once the
		// list is ready.
		locate = file2locate;

		if (adapter.mark != 0) {
			adapter.mark = 0;
			zfiles.clear();
			rfiles.clear();
			tree.close();
			tree = null;
		} else if (newPath.equals(path)) {
			restorePosition();
			return;
		}

		listFiles(newPath);
	}

	public void zBack() {
		// If tree.back() returns true, the archive is still open one level up and is listed again
		// in its mode.
		if (tree.back()) {
			setLastSelection = true;
			if (adapter.mark == 1) listZfiles();
			else if (adapter.mark == 2) listRfiles();
		} else {

			// At the archive root the pane leaves archive mode and relists the directory in path,
			// restoring its saved row.
			adapter.mark = 0;
			setLastSelection = true;
			zfiles.clear();
			rfiles.clear();
			tree.close();
			tree = null;
			listFiles();
		}
	}
}
