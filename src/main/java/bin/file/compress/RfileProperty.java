/*
 * Shows a property dialog for one rar entry with its name, date, and unpacked and packed size. A
 * file also gets its CRC in upper-case hex; a directory gets counts of its files and subfolders,
 * with sizes summed over its files. Tapping the name copies it to the clipboard.
 */
package bin.file.compress;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import app.prinotor.Main;
import app.file.FileList;
import app.file.FileUtil;
import app.fileops.LayoutDialog;
import bin.rar.entry.ArchiveEntry;
import bin.mv.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RfileProperty implements View.OnClickListener {
	public RfileProperty(ArchiveEntry rarEntry) {
		LayoutDialog dialog = new LayoutDialog(R.layout.zproperty, (byte) 0);
		// textView order: 0 name, 1 size, 2 packed size, 3 date, 4 file count, 5 folder count, 6
		// CRC.
		int[] id = { R.id.textView0, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7 };
		TextView[] textView = new TextView[id.length];
		int i;
		for (i = 0; i < id.length; i++) {
			textView[i] = (TextView) dialog.findViewById(id[i]);
		}
		textView[0].setText(rarEntry.getFileName());
		textView[0].setOnClickListener(this);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = rarEntry.getDate();
		textView[3].setText(sdf.format(date));
		if (rarEntry.isDirectory()) {
			int in = 0;
			// starts at -1 because the folder itself is counted in the loop
			int folderno = -1;
			long len = 0;
			long size = 0;
			FileList fl = Main.getFL();
			String folderName = rarEntry.getFileName() + "/";
			// Every entry of the first pane's tree is scanned. For folder a with entries a, a/b (a
			// directory) and a/c.txt, folderno ends at 1 and in ends at 1.
			for (ArchiveEntry re : fl.tree.fh) {
				String path = re.isDirectory() ? re.getFileName() + "/" : re.getFileName();
				if (path.startsWith(folderName)) {
					if (re.isDirectory()) {
						folderno++;
					} else {
						in++;
						size += re.getSize();
						len += re.getPackedSize();
					}
				}
			}
			// Each size shows the formatted value, then the raw byte count in parentheses.
			textView[1].setText(new StringBuffer(FileUtil.formatFileSize(size)).append("(").append(size).append(")").toString());
			textView[2].setText(new StringBuffer(FileUtil.formatFileSize(len)).append("(").append(len).append(")").toString());
			textView[4].setText(String.valueOf(in));
			textView[5].setText(String.valueOf(folderno));
			// Rows that do not apply are hidden: row 8 for folders, and rows 6 and 7 for files.
			dialog.findViewById(R.id.tableRow8).setVisibility(View.GONE);
		} else {
			textView[1].setText(new StringBuffer(FileUtil.formatFileSize(rarEntry.getSize())).append("(").append(rarEntry.getSize()).append(")").toString());
			textView[2].setText(new StringBuffer(FileUtil.formatFileSize(rarEntry.getPackedSize()))
					.append("(")
					.append(rarEntry.getPackedSize())
					.append(")").toString());
			// toHexString writes a negative CRC as its unsigned 32-bit form, with no zero padding,
			// e.g. 255 gives FF.
			textView[6].setText(Integer
					.toHexString(rarEntry.getCrc())
					.toUpperCase());
			dialog.findViewById(R.id.tableRow6).setVisibility(View.GONE);
			dialog.findViewById(R.id.tableRow7).setVisibility(View.GONE);
		}
		dialog.show();
	}

	private void copyText(String text) {
		((ClipboardManager) Main.m.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text.trim());
		Main.message(R.string.copyToClipboard);
	}

	@Override
	public void onClick(View v) {
		copyText(((TextView) v).getText().toString());
	}
}
