/*
 * Builds one popup of eleven actions for whatever is selected in the file list: a single file,
 * several files, or one or more entries of an open zip or rar archive. Each tap goes to a handler
 * for that kind of selection. A show method first stores the selection in one of six fields and
 * nulls the other five. It then enables or greys items according to the second list's mark and
 * sets sign, which onClick uses to pick fromfile, fromzip or fromrar. Static fields hold a pending
 * copy or move started by a long press, so it outlives the popup and this object until a long
 * press on the open item pastes it through CopyOrMove.
 */
package app.file;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import bin.rar.entry.ArchiveEntry;
import bin.file.compress.CreateZip;
import bin.file.compress.FileAddtoZip;
import bin.file.compress.OpenRfile;
import bin.file.compress.OpenZfile;
import bin.file.compress.RfileProperty;
import bin.file.compress.Tree;
import bin.file.compress.ZfileAddtoZip;
import bin.file.compress.ZfileProperty;
import bin.file.compress.ZfileRename;
import app.fileops.ConfirmDialog;
import app.fileops.LayoutDialog;
import app.fileops.MountUtil;
import app.prinotor.Main;
import bin.mv.R;
import app.zip.ZipArchiveEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The same instance listens to the title and every item, so each show call must overwrite all
 * selection state left by the previous call.
 */
public class FileMenu implements android.view.View.OnClickListener,
		android.view.View.OnLongClickListener {
	private FileInfo fileInfo;
	private ArrayList<FileInfo> fileInfos;
	/**
	 * Only one of the six selection fields is non-null after any show call, and the handlers test
	 * which one it is to tell single from multiple selections.
	 */
	private ZipArchiveEntry zipEntry;
	private ArrayList<ZipArchiveEntry> zipEntries;
	private ArchiveEntry rarEntry;
	private ArrayList<ArchiveEntry> rarEntries;
	private TextView title;
	/**
	 * Indexes follow the ids order in the constructor: 0 copy, 1 move, 2 delete, 3 rename, 4 open,
	 * 5 link, 6 permissions, 7 zip, 8 properties, 9 add, 10 send.
	 */
	private View menuItems[];
	/**
	 * Paired with items by the show methods rather than by index: item 0 with labels[6], 1 with 0,
	 * 2 with 8, 3 with 1, 4 with 2, 5 with 3, 6 with 4, 7 with 5 and 8 with 7; items 9 and 10 have
	 * no label and are hidden instead of greyed.
	 */
	private TextView labels[];
	private LayoutDialog popup;
	/**
	 * 0 or 1 for plain files, 2 or 3 for zip entries, 4 for rar entries; chosen by the show
	 * methods from the second list's mark.
	 */
	private int sign;

	/**
	 * Static so a stashed copy or move survives the popup being dismissed and is visible to any
	 * FileMenu instance.
	 */
	private static String temp[] = null;
	private static String tempPath = null;
	/**
	 * 0 means nothing is stashed; COPY and MOVE are set by long presses on items 0 and 1.
	 */
	private static int method = 0;
	private static final int COPY = 1, MOVE = 2;

	public FileMenu() {
		menuItems = new View[11];
		labels = new TextView[9];
		popup = new LayoutDialog(R.layout.file_menu, (byte) 0);
		int ids[] = { R.id.menu_copy, R.id.menu_move, R.id.menu_delete,
				R.id.menu_rename, R.id.menu_open, R.id.menu_link,
				R.id.menu_permissions, R.id.menu_zip, R.id.menu_properties,
				R.id.menu_add, R.id.menu_send };
		title = (TextView) popup.findViewById(R.id.pop_title);
		title.setOnClickListener(this);
		for (int i = 0; i < 11; i++) {
			menuItems[i] = popup.findViewById(ids[i]);
			menuItems[i].setOnClickListener(this);
		}
		// Only these four items take long presses: stash for copy, stash for move, clear the
		// stash, and paste the stash.
		menuItems[0].setOnLongClickListener(this);
		menuItems[1].setOnLongClickListener(this);
		menuItems[2].setOnLongClickListener(this);
		menuItems[4].setOnLongClickListener(this);
		// The order here differs from ids on purpose, so labels[i] does not belong to
		// menuItems[i]; see the pairing on the labels field.
		int ids2[] = { R.id.textView8, R.id.textView1, R.id.textView2,
				R.id.textView3, R.id.textView5, R.id.textView4, R.id.textView7,
				R.id.textView6, R.id.textView9 };
		for (int i = 0; i < labels.length; i++)
			labels[i] = (TextView) popup.findViewById(ids2[i]);
	}

	private void copyText(String str) {
		final ClipboardManager clipboard = (ClipboardManager) Main.m
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Surrounding whitespace is trimmed before the text reaches the clipboard.
		clipboard.setText(str.trim());
		Main.message(R.string.copyToClipboard);
	}

	final String[] getNames() {
		String names[];
		// A null fileInfo means a multi-file selection, so fileInfos must have been set by
		// show(ArrayList); callers reach this only while sign is 0 or 1.
		if (fileInfo == null) {
			names = new String[fileInfos.size()];
			for (int i = 0; i < names.length; i++)
				names[i] = fileInfos.get(i).Name;
		} else {
			names = new String[1];
			names[0] = fileInfo.Name;
		}
		return names;
	}

	final List getZnames() {
		List names = new ArrayList();
		if (zipEntry == null) {
			Iterator<ZipArchiveEntry> it = zipEntries.iterator();
			while (it.hasNext()) {
				ZipArchiveEntry ze = it.next();
				names.add(ze.getName());
			}
		} else
			names.add(zipEntry.getName());
		return names;
	}

	final List getRnames() {
		List names = new ArrayList();

		if (rarEntry == null) {
			Iterator<ArchiveEntry> it = rarEntries.iterator();
			while (it.hasNext()) {
				ArchiveEntry ze = it.next();
				// Directory names get a trailing slash, so a folder entry "docs" becomes "docs/"
				// while a file keeps its bare name.
				names.add(ze.isDirectory() ? ze.getFileName() + "/" : ze.getFileName());
			}
		} else
			names.add(rarEntry.isDirectory() ? rarEntry.getFileName() + "/" : rarEntry.getFileName());

		return names;
	}

	public void onClick(View v) {
		try {
			// Tapping the title copies the single file or zip entry name; for a rar entry or any
			// list nothing is copied.
			if (v == title) {
				if (fileInfo != null)
					copyText(fileInfo.Name);
				else if (zipEntry != null)
					copyText(Tree.getName(zipEntry.getName()));
			} else if (sign == 0 || sign == 1)
				fromfile(v);
			else if (sign == 2 || sign == 3)
				fromzip(v);
			else if (sign == 4)
				fromrar(v);
		} catch (Exception e) {
			// Any failure in a handler is shown as a long message; since the handler stopped
			// early, the popup may stay open.
			Main.messagel(e.toString());
		}
	}

	/**
	 * In a plain folder the long press is consumed, so the item's click does not run after it.
	 * Elsewhere returning false lets the framework also treat it as an ordinary click.
	 */
	public boolean onLongClick(View v) {
		if (sign == 0 || sign == 1) {
			// The stash keeps the selected names plus the folder they live in; selection mode is
			// cancelled so the user can browse to the target folder.
			if (v == menuItems[0]) {
				method = COPY;
				temp = getNames();
				tempPath = Main.getFL().path;
				Main.message(R.string.copy_file);
				if (Main.getFL().adapter.selecting)
					Main.getFL().sel_cancel();
				popup.dismiss();
			} else if (v == menuItems[1]) {
				// A move removes files from the current folder, so it is refused when that
				// folder's filesystem is read-only.
				if (!Main.getFL().RW) {
					popup.dismiss();
					Main.messagel(R.string.fileSystemIsRo);
				} else {
					method = MOVE;

					temp = getNames();
					tempPath = Main.getFL().path;
					Main.message(R.string.move_file);
					if (Main.getFL().adapter.selecting)
						Main.getFL().sel_cancel();
					popup.dismiss();
				}
			} else if (v == menuItems[2]) {
				// Clears the stash only when one exists; with nothing stashed the press is still
				// consumed but does nothing.
				if ((method == COPY) || (method == MOVE)) {
					tempPath = null;
					temp = null;
					method = 0;
					popup.dismiss();
					Main.messagel(R.string.clear_file);
				}
			} else if (v == menuItems[4]) {
				CopyOrMove();
			}
			return true;
		}
		return false;
	}

	/**
	 * Pastes the stash into the current folder. A copy keeps the stash so it can be pasted into
	 * several folders, while a move clears it after starting because the source no longer holds
	 * the files. Pasting into the folder the stash came from does nothing and leaves the popup
	 * open.
	 */
	public void CopyOrMove() {
		FileList fl = Main.getFL();
		if (method == COPY) {
			if (fl.path.equals(tempPath)) {
			} else if (!fl.RW) {
				popup.dismiss();
				Main.messagel(R.string.fileSystemIsRo);
			} else {
				popup.dismiss();
				new Copy(temp, tempPath, fl.path, true);
			}
		} else if (method == MOVE) {
			if (fl.path.equals(tempPath)) {
				return;
			} else if (!fl.RW) {
				popup.dismiss();
				Main.messagel(R.string.fileSystemIsRo);
			} else {
				method = 0;
				popup.dismiss();
				new Move(temp, tempPath, fl.path, true);
				tempPath = null;
				temp = null;
			}
		}
	}

	/**
	 * fl is the list being acted on and fl2 the other list, which is the target of copy, move and
	 * link.
	 */
	private void fromfile(View v) {
		FileList fl = Main.getFL();
		FileList fl2 = Main.getFL2();
		if (v == menuItems[0]) {
			// The copy writes into fl2, so only the target's writability matters here.
			if (!fl2.RW) {
				popup.dismiss();
				Main.messagel(R.string.fileSystemIsRo);
				return;
			}
			// With sign 1 item 0 is labelled add, and the selected names go to FileAddtoZip
			// instead of being copied.
			if (sign == 0) {
				// Comparing absolute paths stops a copy onto itself, even when the two lists reach
				// the folder by different paths.
				if (fl.absPath.equals(fl2.absPath))
					Main.message(R.string.copy_n);
				else
					new ConfirmDialog().showConfirm(title.getText().toString(),
							new StringBuffer(Main.getStr(R.string.askCopy))
									.append("\n").append(fl2.path).toString(),
							new CopyConfirm(this, fl, fl2));
			} else
				new FileAddtoZip(getNames());
		} else if (v == menuItems[1]) {
			// A move both writes the target and deletes from the source, so both filesystems must
			// be writable.
			if (!fl.RW || !fl2.RW) {
				popup.dismiss();
				Main.messagel(R.string.fileSystemIsRo);
				return;
			}
			if (fl.absPath.equals(fl2.absPath))
				Main.message(R.string.move_n);
			else
				new ConfirmDialog().showConfirm(title.getText().toString(),
						new StringBuffer(Main.getStr(R.string.askMove))
								.append("\n").append(fl2.path).toString(),
						new MoveConfirm(this, fl, fl2));
		} else if (v == menuItems[2]) {
			if (!fl.RW) {
				popup.dismiss();
				Main.messagel(R.string.fileSystemIsRo);
				return;
			}
			new ConfirmDialog().showConfirm(title.getText().toString(),
					Main.getStr(R.string.askremove), new RemoveConfirm(this,
							fl));
		} else if (v == menuItems[3]) {
			if (!fl.RW) {
				popup.dismiss();
				Main.messagel(R.string.fileSystemIsRo);
				return;
			}
			if (fileInfo != null)
				new Rename(new File(fileInfo.Path + fileInfo.Name));
			else
				new Rename(getNames(), fl.path);
		} else if (v == menuItems[4]) {
			// fileInfo is non-null here only because show(ArrayList) makes the open item
			// unclickable.
			if (fileInfo.isDirectory)
				fl.open(fileInfo.Path + fileInfo.Name);
			else
				new Open(new File(fileInfo.Path + fileInfo.Name));
		} else if (v == menuItems[5]) {
			if (!fl2.RW) {
				popup.dismiss();
				Main.messagel(R.string.fileSystemIsRo);
				return;
			}
			// Within one folder only a single file can be linked in place; several files give the
			// link_n message.
			if (fl.absPath.equals(fl2.absPath)) {
				if (fileInfo != null)
					new Link(fileInfo.Name, fileInfo.Path);
				else
					Main.message(R.string.link_n);
			} else
				new ConfirmDialog().showConfirm(title.getText().toString(),
						new StringBuffer(Main.getStr(R.string.askLink))
								.append("\n").append(fl2.path).toString(),
						new LinkConfirm(this, fl, fl2));
		} else if (v == menuItems[6]) {
			// For a mount point, the writability that matters is that of the filesystem at the
			// resolved path, so it is checked instead of the folder's RW flag.
			if (fileInfo != null
					&& MountUtil.isMountPoint(fl.path + fileInfo.Name)) {
				String readlink = MountUtil
						.resolveLink(fl.path + fileInfo.Name);
				if (!MountUtil.isWritable(readlink)) {
					popup.dismiss();
					Main.messagel(String.format(
							Main.getStr(R.string.fileSystemIsRo2),
							fileInfo.Name));
					return;
				}
			} else if (!fl.RW) {
				popup.dismiss();
				Main.messagel(R.string.fileSystemIsRo);
				return;
			}
			if (fileInfo != null)
				new ChangePermission(fileInfo);
			else
				new ChangePermission(getNames(), fl.path, title.getText()
						.toString());
		} else if (v == menuItems[7]) {
			if (fileInfo != null) {
				// Replaces the extension with .zip: "notes.txt" in /sd/ gives "/sd/notes.zip",
				// "data" with no dot gives "/sd/data.zip", and ".bashrc" (dot at index 0) gives
				// "/sd/.zip".
				int index = fileInfo.Name.lastIndexOf('.');
				if (index != -1) {
					new CreateZip(new File(fileInfo.Path + fileInfo.Name),
							fileInfo.Path + fileInfo.Name.substring(0, index)
									+ ".zip");
				} else {
					new CreateZip(new File(fileInfo.Path + fileInfo.Name),
							fileInfo.Path + fileInfo.Name + ".zip");
				}
			} else
				new CreateZip(new File(fl.path), getNames());
		} else if (v == menuItems[8]) {
			if (fileInfo != null)
				new Property(fileInfo.Path + fileInfo.Name);
			else
				new Property(getNames(), fl.path);
		} else if (v == menuItems[9]) {
			// add reports whether the bookmark was stored, and the message reflects that; item 9
			// is visible only for a single file.
			if (Main.bookmark.add(fileInfo.Path + fileInfo.Name))
				Main.message(R.string.addbookmark_s);
			else
				Main.message(R.string.addbookmark_e);
		} else if (v == menuItems[10])
			FileUtil.sendFile(new File(fileInfo.Path + fileInfo.Name));
		// Closes the popup after every branch that did not return early; those branches dismiss it
		// themselves.
		popup.dismiss();
	}

	/**
	 * sign 2 extracts the entries into fl2, while sign 3 adds their names to an archive.
	 */
	private void fromzip(View v) {
		FileList fl = Main.getFL();
		FileList fl2 = Main.getFL2();
		if (v == menuItems[0]) {
			if (!fl2.RW) {
				popup.dismiss();
				Main.messagel(R.string.fileSystemIsRo);
				return;
			}
			if (sign == 2)
				new ConfirmDialog().showConfirm(title.getText().toString(),
						new StringBuffer(Main.getStr(R.string.askUn))
								.append("\n").append(fl2.path).toString(),
						new UnzipConfirm(this, fl2));
			else
				new ZfileAddtoZip(getZnames());
		} else if (v == menuItems[2]) {
			if (!fl.RW) {
				popup.dismiss();
				Main.messagel(R.string.fileSystemIsRo);
				return;
			}
			new ConfirmDialog().showConfirm(title.getText().toString(),
					Main.getStr(R.string.askremove), new ZfileRemoveConfirm(
							this));
		} else if (v == menuItems[3]) {
			if (!fl.RW) {
				popup.dismiss();
				Main.messagel(R.string.fileSystemIsRo);
				return;
			}
			// Only a single entry can be renamed, because showZipEntry(ArrayList) greys item 3.
			new ZfileRename(zipEntry.getName());
		} else if (v == menuItems[4]) {
			// A directory entry is browsed inside the list, while a file entry is opened through
			// OpenZfile.
			if (zipEntry.isDirectory())
				fl.open(zipEntry);
			else
				new OpenZfile(zipEntry, false);
		} else if (v == menuItems[8])
			new ZfileProperty(zipEntry);
		popup.dismiss();
	}

	/**
	 * Only extract, open and properties have branches here; a tap on any other item just closes
	 * the popup.
	 */
	private void fromrar(View v) {
		FileList fl = Main.getFL();
		FileList fl2 = Main.getFL2();
		if (v == menuItems[0]) {
			if (!fl2.RW) {
				popup.dismiss();
				Main.messagel(R.string.fileSystemIsRo);
				return;
			}
			new ConfirmDialog().showConfirm(title.getText().toString(),
					new StringBuffer(Main.getStr(R.string.askUn)).append("\n")
							.append(fl2.path).toString(), new UnrarConfirm(
							this, fl2));
		} else if (v == menuItems[4]) {
			if (rarEntry.isDirectory())
				fl.open(rarEntry);
			else
				new OpenRfile(rarEntry, false);
		} else if (v == menuItems[8])
			new RfileProperty(rarEntry);
		popup.dismiss();
	}

	/**
	 * Nulls the other five selection fields so getNames and the handlers see a single-file
	 * selection.
	 */
	public void show(FileInfo fileInfo) {
		this.fileInfo = fileInfo;
		fileInfos = null;
		zipEntry = null;
		zipEntries = null;
		rarEntry = null;
		rarEntries = null;
		title.setText(fileInfo.Name);
		menuItems[9].setVisibility(View.VISIBLE);
		// INVISIBLE hides the send item but keeps its space in the layout.
		menuItems[10].setVisibility(fileInfo.isDirectory ? View.INVISIBLE
				: View.VISIBLE);
		menuItems[4].setClickable(true);
		labels[2].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		menuItems[3].setClickable(true);
		labels[1].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		menuItems[6].setClickable(true);
		labels[4].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		menuItems[7].setClickable(true);
		labels[5].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		menuItems[8].setClickable(true);
		labels[7].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		menuItems[2].setClickable(true);
		labels[8].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));

		// Mark 0 enables copy, move and link. Mark 1 turns item 0 into add and greys move and
		// link. Mark 2 also greys add; sign is 1 for both marks 1 and 2.
		switch (Main.getFL2().adapter.mark) {
		case 0:
			sign = 0;
			menuItems[1].setClickable(true);
			labels[0].setTextColor(Main.m.getResources().getColor(
					R.color.dgtextc));
			menuItems[5].setClickable(true);
			labels[3].setTextColor(Main.m.getResources().getColor(
					R.color.dgtextc));
			labels[6].setText(R.string.copy);
			menuItems[0].setClickable(true);
			labels[6].setTextColor(Main.m.getResources().getColor(
					R.color.dgtextc));
			break;
		case 1:
			sign = 1;
			menuItems[1].setClickable(false);
			labels[0].setTextColor(0xFF999999);
			menuItems[5].setClickable(false);
			labels[3].setTextColor(0xFF999999);
			labels[6].setText(R.string.add);
			menuItems[0].setClickable(true);
			labels[6].setTextColor(Main.m.getResources().getColor(
					R.color.dgtextc));
			break;
		case 2:
			sign = 1;
			menuItems[1].setClickable(false);
			labels[0].setTextColor(0xFF999999);
			menuItems[5].setClickable(false);
			labels[3].setTextColor(0xFF999999);
			labels[6].setText(R.string.add);
			menuItems[0].setClickable(false);
			labels[6].setTextColor(0xFF999999);
			break;
		}
		popup.show();
	}

	/**
	 * Open, bookmark and send need one file, so they are disabled or hidden. For 3 items the title
	 * is "3" followed by the filesize string.
	 */
	public void show(ArrayList fileInfos) {
		fileInfo = null;
		this.fileInfos = fileInfos;
		zipEntry = null;
		zipEntries = null;
		rarEntry = null;
		rarEntries = null;
		title.setText(new StringBuilder(String.valueOf(fileInfos.size()))
				.append(Main.getStr(R.string.filesize)).toString());
		menuItems[9].setVisibility(View.INVISIBLE);
		menuItems[10].setVisibility(View.INVISIBLE);
		menuItems[4].setClickable(false);
		labels[2].setTextColor(0xFF999999);
		menuItems[3].setClickable(true);
		labels[1].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		menuItems[6].setClickable(true);
		labels[4].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		menuItems[7].setClickable(true);
		labels[5].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		menuItems[8].setClickable(true);
		labels[7].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		menuItems[2].setClickable(true);
		labels[8].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		switch (Main.getFL2().adapter.mark) {
		case 0:
			sign = 0;
			menuItems[1].setClickable(true);
			labels[0].setTextColor(Main.m.getResources().getColor(
					R.color.dgtextc));
			menuItems[5].setClickable(true);
			labels[3].setTextColor(Main.m.getResources().getColor(
					R.color.dgtextc));
			labels[6].setText(R.string.copy);
			menuItems[0].setClickable(true);
			labels[6].setTextColor(Main.m.getResources().getColor(
					R.color.dgtextc));
			break;
		case 1:
			sign = 1;
			menuItems[1].setClickable(false);
			labels[0].setTextColor(0xFF999999);
			menuItems[5].setClickable(false);
			labels[3].setTextColor(0xFF999999);
			labels[6].setText(R.string.add);
			menuItems[0].setClickable(true);
			labels[6].setTextColor(Main.m.getResources().getColor(
					R.color.dgtextc));
			break;
		case 2:
			// With mark 2 the sign picked (0 here, 1 for a single file) only matters to item 0,
			// which is greyed in both cases.
			sign = 0;
			menuItems[1].setClickable(false);
			labels[0].setTextColor(0xFF999999);
			menuItems[5].setClickable(false);
			labels[3].setTextColor(0xFF999999);
			labels[6].setText(R.string.add);
			menuItems[0].setClickable(false);
			labels[6].setTextColor(0xFF999999);
			break;
		}
		popup.show();
	}

	/**
	 * For one zip entry, move, link, permissions and zip are greyed, while open, rename,
	 * properties and delete stay enabled.
	 */
	public void showZipEntry(ZipArchiveEntry zipEntry) {
		this.zipEntry = zipEntry;
		zipEntries = null;
		fileInfo = null;
		fileInfos = null;
		rarEntry = null;
		rarEntries = null;
		title.setText(Tree.getName(zipEntry.getName()));
		menuItems[9].setVisibility(View.INVISIBLE);
		menuItems[10].setVisibility(View.INVISIBLE);
		menuItems[4].setClickable(true);
		labels[2].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		menuItems[1].setClickable(false);
		labels[0].setTextColor(0xFF999999);
		menuItems[5].setClickable(false);
		labels[3].setTextColor(0xFF999999);
		menuItems[6].setClickable(false);
		labels[4].setTextColor(0xFF999999);
		menuItems[7].setClickable(false);
		labels[5].setTextColor(0xFF999999);
		menuItems[3].setClickable(true);
		labels[1].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		menuItems[8].setClickable(true);
		labels[7].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		menuItems[2].setClickable(true);
		labels[8].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		// Mark 0 extracts with sign 2; marks 1 and 2 label item 0 add with sign 3, and mark 2 also
		// greys it.
		switch (Main.getFL2().adapter.mark) {
		case 0:
			sign = 2;
			labels[6].setText(R.string.uncompress);
			menuItems[0].setClickable(true);
			labels[6].setTextColor(Main.m.getResources().getColor(
					R.color.dgtextc));
			break;
		case 1:
			sign = 3;
			labels[6].setText(R.string.add);
			menuItems[0].setClickable(true);
			labels[6].setTextColor(Main.m.getResources().getColor(
					R.color.dgtextc));
			break;
		case 2:
			sign = 3;
			labels[6].setText(R.string.add);
			menuItems[0].setClickable(false);
			labels[6].setTextColor(0xFF999999);
			break;
		}
		popup.show();
	}

	/**
	 * For several zip entries only delete and item 0 can stay enabled, since every other branch in
	 * fromzip uses zipEntry.
	 */
	public void showZipEntry(ArrayList zipEntries) {
		this.zipEntries = zipEntries;
		zipEntry = null;
		fileInfo = null;
		fileInfos = null;
		rarEntry = null;
		rarEntries = null;
		title.setText(new StringBuilder(String.valueOf(zipEntries.size()))
				.append(Main.getStr(R.string.filesize)).toString());
		menuItems[9].setVisibility(View.INVISIBLE);
		menuItems[10].setVisibility(View.INVISIBLE);
		menuItems[4].setClickable(false);
		labels[2].setTextColor(0xFF999999);
		menuItems[1].setClickable(false);
		labels[0].setTextColor(0xFF999999);
		menuItems[5].setClickable(false);
		labels[3].setTextColor(0xFF999999);
		menuItems[6].setClickable(false);
		labels[4].setTextColor(0xFF999999);
		menuItems[7].setClickable(false);
		labels[5].setTextColor(0xFF999999);
		menuItems[3].setClickable(false);
		labels[1].setTextColor(0xFF999999);
		menuItems[8].setClickable(false);
		labels[7].setTextColor(0xFF999999);
		menuItems[2].setClickable(true);
		labels[8].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		switch (Main.getFL2().adapter.mark) {
		case 0:
			sign = 2;
			labels[6].setText(R.string.uncompress);
			menuItems[0].setClickable(true);
			labels[6].setTextColor(Main.m.getResources().getColor(
					R.color.dgtextc));
			break;
		case 1:
			sign = 3;
			labels[6].setText(R.string.add);
			menuItems[0].setClickable(true);
			labels[6].setTextColor(Main.m.getResources().getColor(
					R.color.dgtextc));
			break;
		case 2:
			sign = 3;
			labels[6].setText(R.string.add);
			menuItems[0].setClickable(false);
			labels[6].setTextColor(0xFF999999);
			break;
		}
		popup.show();
	}

	/**
	 * Rar entries cannot be renamed or deleted here, so those items are greyed together with the
	 * file-only actions.
	 */
	public void showRarEntry(ArchiveEntry rarEntry) {
		this.rarEntry = rarEntry;
		zipEntry = null;
		zipEntries = null;
		fileInfo = null;
		fileInfos = null;
		rarEntries = null;
		title.setText(Tree.getName(rarEntry.getFileName()));
		menuItems[9].setVisibility(View.INVISIBLE);
		menuItems[10].setVisibility(View.INVISIBLE);
		menuItems[4].setClickable(true);
		labels[2].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		menuItems[1].setClickable(false);
		labels[0].setTextColor(0xFF999999);
		menuItems[5].setClickable(false);
		labels[3].setTextColor(0xFF999999);
		menuItems[6].setClickable(false);
		labels[4].setTextColor(0xFF999999);
		menuItems[7].setClickable(false);
		labels[5].setTextColor(0xFF999999);
		menuItems[2].setClickable(false);
		labels[8].setTextColor(0xFF999999);
		menuItems[3].setClickable(false);
		labels[1].setTextColor(0xFF999999);
		menuItems[8].setClickable(true);
		labels[7].setTextColor(Main.m.getResources().getColor(R.color.dgtextc));
		// Sign is 4 for every mark; only mark 0 lets item 0 extract, and any other mark greys it.
		switch (Main.getFL2().adapter.mark) {
		case 0:
			sign = 4;
			labels[6].setText(R.string.uncompress);
			menuItems[0].setClickable(true);
			labels[6].setTextColor(Main.m.getResources().getColor(
					R.color.dgtextc));
			break;
		case 1:
		case 2:
			sign = 4;
			labels[6].setText(R.string.add);
			menuItems[0].setClickable(false);
			labels[6].setTextColor(0xFF999999);
			break;
		}
		popup.show();
	}

	/**
	 * For several rar entries every item except extract is greyed, and extract is enabled only
	 * when the mark is 0.
	 */
	public void showRarEntry(ArrayList rarEntries) {
		this.rarEntries = rarEntries;
		zipEntry = null;
		zipEntries = null;
		fileInfo = null;
		fileInfos = null;
		rarEntry = null;
		title.setText(new StringBuilder(String.valueOf(rarEntries.size()))
				.append(Main.getStr(R.string.filesize)).toString());
		menuItems[9].setVisibility(View.INVISIBLE);
		menuItems[10].setVisibility(View.INVISIBLE);
		menuItems[1].setClickable(false);
		labels[0].setTextColor(0xFF999999);
		menuItems[5].setClickable(false);
		labels[3].setTextColor(0xFF999999);
		menuItems[6].setClickable(false);
		labels[4].setTextColor(0xFF999999);
		menuItems[7].setClickable(false);
		labels[5].setTextColor(0xFF999999);
		menuItems[2].setClickable(false);
		labels[8].setTextColor(0xFF999999);
		menuItems[3].setClickable(false);
		labels[1].setTextColor(0xFF999999);
		menuItems[8].setClickable(false);
		labels[7].setTextColor(0xFF999999);
		menuItems[4].setClickable(false);
		labels[2].setTextColor(0xFF999999);
		switch (Main.getFL2().adapter.mark) {
		case 0:
			sign = 4;
			labels[6].setText(R.string.uncompress);
			menuItems[0].setClickable(true);
			labels[6].setTextColor(Main.m.getResources().getColor(
					R.color.dgtextc));
			break;
		case 1:
		case 2:
			sign = 4;
			labels[6].setText(R.string.add);
			menuItems[0].setClickable(false);
			labels[6].setTextColor(0xFF999999);
			break;
		}
		popup.show();
	}
}
