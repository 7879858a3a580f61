/*
 * Opens the file menu for a long-pressed row. In selecting mode the press position is ignored, and
 * every selected item of the list matching the adapter's mark (0 files, 1 zip entries, 2 rar
 * entries) is gathered; no menu opens if none is selected. Outside selecting mode only the pressed
 * row is passed, and the '..' parent row is handled separately.
 */
package app.file;

import android.view.View;
import android.widget.AdapterView;

import app.prinotor.Main;
import bin.rar.entry.ArchiveEntry;
import app.zip.ZipArchiveEntry;

import java.util.ArrayList;

final class FileListLongClickListener implements AdapterView.OnItemLongClickListener{
	final FileList fileList;
	FileListLongClickListener(FileList f){
		fileList = f;
	}
	public final boolean onItemLongClick(AdapterView<?> arg0, View v, int position,
			long arg3) {
		ArrayList<FileInfo> fetched;
		ArrayList<ZipArchiveEntry> zall;
		ArrayList<ArchiveEntry> rall;
		if (fileList.adapter.selecting){
			switch (fileList.adapter.mark){
			case 0:{
				fetched = new ArrayList<FileInfo>();
				for (int i=0,isize=fileList.files.size();i<isize;i++){
					if(fileList.files.get(i).isSel)
						fetched.add(fileList.files.get(i));
				}
				if (fetched.size()>0)
					Main.fileMenu.show(fetched);
				break;
			}case 1:{
				zall = new ArrayList<ZipArchiveEntry>();
				for (int i=0,isize=fileList.zfiles.size();i<isize;i++){
					if(fileList.zfiles.get(i).selected)
						zall.add(fileList.zfiles.get(i));
				}
				if (zall.size()>0)
					Main.fileMenu.showZipEntry(zall);
				break;
			}case 2:{
				rall = new ArrayList<ArchiveEntry>();
				for (int i=0,isize=fileList.rfiles.size();i<isize;i++){
					if(fileList.rfiles.get(i).selected)
						rall.add(fileList.rfiles.get(i));
				}
				if (rall.size()>0)
					Main.fileMenu.showRarEntry(rall);
				break;
			}
			}
		}else if(fileList.adapter.mark == 1){//非选择模式
			// The '..' row of an archive listing gets no menu at all.
			if (!fileList.zfiles.get(position).getName().equals("..")){
				Main.fileMenu.showZipEntry(fileList.zfiles.get(position));
			}
		}else if (fileList.adapter.mark == 2){
			if (!fileList.rfiles.get(position).getFileName().equals("..")){
				Main.fileMenu.showRarEntry(fileList.rfiles.get(position));
			}
		}else{
			// In the folder list, long-pressing '..' opens the copy-or-move choice instead of a
			// per-file menu.
			if (!fileList.files.get(position).Name.equals("..")){//忽略..
				Main.fileMenu.show(fileList.files.get(position));
			} else {
				Main.fileMenu.CopyOrMove();
			}
		}
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
