/*
 * Extracts one archive entry to a file under dir and sends 0 through openRfile.result on success;
 * every failure goes to openRfile.error instead.
 */
package bin.file.compress;

import bin.rar.ArchiveException;
import bin.rar.entry.ArchiveEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class OpenRfileThread extends Thread {
	final OpenRfile openRfile;
	private final ArchiveEntry entry;
	private final String dir;
	
	OpenRfileThread(OpenRfile openRfile,ArchiveEntry entry,String dir) {
		this.openRfile=openRfile;
		this.entry=entry;
		this.dir=dir;
	}
	
	public final void run() {
		openRfile.archive=openRfile.fl1.tree.archive;
		// openRfile is registered as the archive's listener and the archive is reset before
		// extraction; OpenRfileHandler clears the listener afterwards.
		openRfile.archive.setListener(openRfile);
		openRfile.archive.reset();
		openRfile.rdd.setFileName(entry.getFileName());
		try {
			openRfile.tar=new File(dir+Tree.getName(entry.getFileName()));
			// Any existing file at the target is deleted before the output stream is opened on it.
			if(openRfile.tar.exists())
				openRfile.tar.delete();
			openRfile.os=new FileOutputStream(openRfile.tar);
			openRfile.archive.extractFile(entry,openRfile.os);
			openRfile.os.flush();
			openRfile.os.close();
		} catch(FileNotFoundException e) {
			openRfile.error(e);
			return;
		} catch(ArchiveException e) {
			openRfile.error(new Throwable(e.getMessage()+": "+entry.getFileName()));
			return;
		} catch(IOException e) {
			openRfile.error(e);
			return;
		} catch(Throwable t) {
			openRfile.error(t);
			return;
		}
		openRfile.result.sendEmptyMessage(0);
	}
	
}
