/*
 * Adds selected entries to the ZIP shown in the second file list. The constructor opens a dialog
 * preset to that archive's path, with an AddConfirmListener bound to this object, and compress()
 * shows progress and starts an AddToZipTask.
 */
package bin.file.compress;

import android.os.Handler;

import app.file.FileList;
import app.prinotor.Main;
import bin.mv.R;
import app.zip.ZipArchiveEntry;

import java.util.List;

public class ZfileAddtoZip {
	private List name;
	
	FileList fl1 = Main.getFL();
	FileList fl2 = Main.getFL2();
	
	String errorMsg;
	
	CreateZipDialog createZipDialog;
	ZipDealDialog zdd;
	
	Handler result = new AddToZipHandler(this);
	
	public ZfileAddtoZip(List name){
		this.name = name;
		createZipDialog = new CreateZipDialog(new AddConfirmListener(this));
		createZipDialog.setZipFileName(fl2.tree.filePath, false);
		createZipDialog.dismissLevel();
		createZipDialog.setTitle(R.string.add);
		createZipDialog.show();
	}
	
	public void compress() {
		zdd = new ZipDealDialog(R.string.add);
		zdd.show();
		new AddToZipTask(this).start();
	}
	
	public void list(List list){
		// collect the entries matching the names in name
		for(ZipArchiveEntry entry : fl1.tree.ze){
			for(String s : (List<String>)name){
				// A name ending in '/' selects every entry under that folder by prefix; other
				// names need an exact match. The break adds each entry at most once even when
				// several names match.
				if(s.endsWith("/")){
					if(!entry.getName().startsWith(s)) continue;
					list.add(entry);
					break;
				}else{
					if(!entry.getName().equals(s)) continue;
					list.add(entry);
					break;
				}
			}
		}
	}
}
