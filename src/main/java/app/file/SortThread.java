/*
 * Sorts the list matching the adapter's mark on a worker thread, using the list's sort mode and
 * direction, then sends what 0 to the given handler.
 */
package app.file;

import android.os.Handler;

import bin.rar.entry.ArchiveEntry;
import app.zip.ZipArchiveEntry;
import bin.file.compress.RfileComparator;
import bin.file.compress.ZfileComparator;

import java.util.Collections;

final class SortThread extends Thread {
	final FileList fileList;
	private final Handler handler;

	SortThread(FileList fl,Handler handler) {
		this.fileList = fl;
		this.handler = handler;
	}
	@SuppressWarnings("unchecked")
	@Override
	public final void run(){
		switch (fileList.adapter.mark) {
		case 0:
			// Only the root '/' has path length 1. A folder such as '/sdcard/' holds its first row
			// out of the sort and puts it back on top, while '/' sorts every row.
			if (fileList.path.length()>1){//非根目录留一个..
				FileInfo f = fileList.files.get(0);
				fileList.files.remove(0);
				Collections.sort(fileList.files,new FileComparator(fileList.sortMode,fileList.descending));
				fileList.files.add(0,f);
			}else{
				Collections.sort(fileList.files,new FileComparator(fileList.sortMode,fileList.descending));
			}
			break;
		case 1:
			// Archive lists always keep their first entry in place, with no root check.
			ZipArchiveEntry ze1 = fileList.zfiles.get(0);
			fileList.zfiles.remove(0);
			Collections.sort(fileList.zfiles, new ZfileComparator(fileList.sortMode,fileList.descending));
			fileList.zfiles.add(0,ze1);
			break;
		case 2:
			ArchiveEntry re = fileList.rfiles.get(0);
			fileList.rfiles.remove(0);
			Collections.sort(fileList.rfiles, new RfileComparator(fileList.sortMode,fileList.descending));
			fileList.rfiles.add(0,re);
			break;
		}
		handler.sendEmptyMessage(0);
	}
}
