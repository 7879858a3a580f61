/*
 * Shows a property dialog for one ZIP entry, with name, size, compressed size, time, file count,
 * folder count and CRC. A file shows its own sizes and CRC and hides the count rows. A folder sums
 * every entry under its prefix in the first list's tree and hides the CRC row. Tapping the name
 * copies it to the clipboard.
 */
package bin.file.compress;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import app.file.FileUtil;
import app.prinotor.Main;
import bin.mv.R;
import app.fileops.LayoutDialog;
import app.zip.ZipArchiveEntry;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ZfileProperty implements View.OnClickListener {

	public ZfileProperty(ZipArchiveEntry entry) {
		LayoutDialog dialog = new LayoutDialog(R.layout.zproperty, (byte) 0);

		// Array order fixes the index meaning used below: 0 name, 1 size, 2 compressed size, 3
		// time, 4 file count, 5 folder count, 6 CRC.
		int[] tvID = new int[] { R.id.textView0, R.id.textView2, R.id.textView3, R.id.textView4,
				R.id.textView5, R.id.textView6, R.id.textView7 };
		TextView[] tvArray = new TextView[tvID.length];
		for (int i = 0; i < tvID.length; i++) {
			tvArray[i] = (TextView)dialog.findViewById(tvID[i]);
		}
			
		tvArray[0].setText(entry.getName());
		tvArray[0].setOnClickListener(this);
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		Date date = new Date(entry.getTime());
		tvArray[3].setText(dateFormat.format(date));
		if (!entry.isDirectory()) {
			// Sizes appear as the formatted value followed by the exact byte count in parentheses.
			tvArray[1].setText(new StringBuffer(FileUtil.formatFileSize(
					entry.getSize())).append("(")
					.append(entry.getSize()).append(")").toString());
			tvArray[2].setText(new StringBuffer(FileUtil.formatFileSize(
					entry.getCompressedSize())).append("(")
					.append(entry.getCompressedSize()).append(")").toString());
			tvArray[6].setText(Long.toHexString(entry.getCrc()).toUpperCase());
			dialog.findViewById(R.id.tableRow6).setVisibility(View.GONE);
			dialog.findViewById(R.id.tableRow7).setVisibility(View.GONE);
		} else {
			long tSize = 0, cSize = 0;
			// numDir starts at -1 because the folder's own entry also starts with its name and
			// gets counted. So "a/" holding "a/b/" and "a/b/c.txt" shows one folder and one file.
			int numFile = 0, numDir = -1;
			ZipArchiveEntry[] entries = Main.getFL().tree.ze;
			for (ZipArchiveEntry e : entries) {
				if (e.getName().startsWith(entry.getName())) {
					if (e.isDirectory()) {
						numDir++;
					} else {
						numFile++;
						tSize += e.getSize();
						cSize += e.getCompressedSize();
					}
				}
			}
			tvArray[1].setText(new StringBuffer(FileUtil.formatFileSize(tSize)).append("(")
					.append(tSize).append(")").toString());
			tvArray[2].setText(new StringBuffer(FileUtil.formatFileSize(cSize)).append("(")
					.append(cSize).append(")").toString());
			tvArray[4].setText(String.valueOf(numFile));
			tvArray[5].setText(String.valueOf(numDir));
			dialog.findViewById(R.id.tableRow8).setVisibility(View.GONE);
		}
		dialog.show();
	}
	private void copyText(String str) {
		ClipboardManager clipboardManager = (ClipboardManager) Main.m
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardManager.setText(str.trim());
		Main.message(R.string.copyToClipboard);
	}

	@Override
	public void onClick(View v) {
		// Only the name view registers this listener, so the copied text is the entry name.
		copyText(((TextView) v).getText().toString());
		
	}

}
