/*
 * Extracts one zip entry into an emptied MT/.temp folder on an ExtractThread while a ZipDealDialog
 * shows progress. The entry is kept in Main.tempZe and the nativeOpen flag is kept on this object.
 */
package bin.file.compress;

import android.os.Handler;

import app.prinotor.Main;
import app.file.FileList;
import app.file.FileUtil;
import app.zip.ZipArchiveEntry;
import bin.mv.R;

import java.io.File;

public class OpenZfile {
	FileList fl1 = Main.getFL();
	File tar = null;
	ZipDealDialog zdd;
	boolean nativeOpen;
	String errorMsg;
  Handler result=new OpenZfileHandler(this);
	public OpenZfile(ZipArchiveEntry ze, boolean nativeOpen) {
		this.nativeOpen = nativeOpen;
		Main.tempZe = ze;
		zdd = new ZipDealDialog(R.string.uncompressing);
		zdd.show();
		String tempPath = Main.sd + "/MT/.temp/";
		File temp = new File(tempPath);
		if (temp.exists()) {
			FileUtil.delAllFileInDir(temp);
		} else {
			temp.mkdirs();
		}
		new ExtractThread(this, ze, tempPath).start();
	}
}
