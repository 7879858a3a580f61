/*
 * Starts an add run for a changed file. The constructor shows a progress dialog titled with
 * R.string.add and starts a ZipUpdateThread for the file and entry; that thread's outcome goes to
 * result.
 */
package bin.file.compress;

import android.os.Handler;

import app.file.FileList;
import app.prinotor.Main;
import bin.mv.R;
import app.zip.ZipArchiveEntry;

import java.io.File;
import java.util.List;

public class ZipChangedUpdate{
	Handler result = new ZipUpdateHandler(this);
	ZipDealDialog zdd;
	String errorMsg;
	FileList fl1=Main.getFL();
	/**
	 * Taken once from fl1.path when the object is built; list cuts this many characters from disk
	 * paths to form entry names.
	 */
	private int pathLen = fl1.path.length();
	public ZipChangedUpdate(File file,ZipArchiveEntry entry){
		this.zdd=new ZipDealDialog(R.string.add);
	    this.zdd.show();
		new ZipUpdateThread(this,file,entry).start();
	}
	/**
	 * Walks the directory recursively. Each file becomes fl1.tree.path plus its path with the
	 * first pathLen characters removed, and a directory with no children becomes the same kind of
	 * name ending in "/".
	 */
	public void list(List list,File file){
		File[] files = file.listFiles();
		// an empty directory is added as a directory entry
		if(files == null || files.length == 0) list.add(new ZipArchiveEntry(fl1.tree.path+file.getPath().substring(pathLen)+"/"));
		else for(File f:files)
			if(f.isDirectory()) this.list(list,f);
			else list.add(new ZipArchiveEntry(fl1.tree.path+f.getPath().substring(pathLen)));
	}
}
