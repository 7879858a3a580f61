/*
 * Renames one entry, or a directory together with every entry under it, by copying all entries of
 * the archive open in fl1 into a temporary archive with the changed names and then replacing the
 * original file. Names match case-insensitively. The outcome goes to the given handler as 0, as 1
 * with errorMsg set, or as 2 on cancel.
 */
package bin.file.compress;

import android.os.Handler;

import bin.mv.R;
import app.zip.ZipArchiveWriter;
import app.zip.ZipArchiveEntry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class RenameThread extends Thread {
	final ZfileRename rename;
	private final String oldName;
	private final String newName;
	private final Handler handler;
	
	RenameThread(ZfileRename rename,String oldName,String newName,Handler handler) {
		this.rename=rename;
		this.oldName=oldName;
		this.newName=newName;
		this.handler=handler;
	}
	
	public final void run() {
		final int oldlength=oldName.length();
		String fp=rename.fl1.tree.filePath;
		File f=new File(fp+System.currentTimeMillis());
		ZipArchiveWriter zw=null;
		try {
			zw=new ZipArchiveWriter(f);
			rename.computeNewNames(oldName,newName);
			ZipArchiveEntry[] entries=rename.fl1.tree.ze;
			final int len=entries.length;
			rename.zdd.setSize(len);
			rename.zdd.setTitle(R.string.updating);
			for(int i=0;i<len;i++) {
				ZipArchiveEntry ze=entries[i];
				rename.zdd.setFileName(ze.getName());
				rename.zdd.setFileProgress(i+1);
				rename.zdd.setDealProgress(0);
				// Directory entries are written without data, and those rejected by canAdd are
				// left out of the new archive.
				if(ze.isDirectory()) {
					if(rename.isDirectory)
						if(ze.getName().toLowerCase().startsWith(oldName.toLowerCase()))
							ze.setName(newName+ze.getName().substring(oldlength));
					if(!rename.canAdd(ze.getName()))continue;
					zw.putNextEntry(ze);
					zw.closeEntry();
					continue;
				}
				// The raw stream is opened while ze still has its old name; setName below changes
				// the entry objects held in fl1.tree.ze itself.
				InputStream zi=rename.fl1.tree.zf.getRawInputStream(ze);
				if(rename.isDirectory) {
					if(ze.getName().toLowerCase().startsWith(oldName.toLowerCase()))
						ze.setName(newName+ze.getName().substring(oldlength));
				} else {
					// A plain file rename needs the whole name to match, ignoring case.
					if(ze.getName().toLowerCase().equals(oldName.toLowerCase()))
						ze.setName(newName);
				}
				// Data is copied raw under the new name, so nothing is decompressed or
				// recompressed.
				zw.putNextRawEntry(ze);
				int ret;
				byte[] bs2=new byte[102400];
				long csize=ze.getCompressedSize();
				long usize=0L;
				while((ret=zi.read(bs2))!=-1) {
					if(rename.zdd.cancel) {
						zi.close();
						zw.close();
						f.delete();
						handler.sendEmptyMessage(2);
						return;
					}
					zw.writeRaw(bs2,ret);
					usize+=ret;
					rename.zdd.setDealProgress((int)(100*usize/csize));
					if(rename.zdd.cancel) {
						zi.close();
						zw.close();
						f.delete();
						handler.sendEmptyMessage(2);
						return;
					}
				}
				zi.close();
				zw.closeEntry();
			}
			zw.flush();
			zw.close();
			// On success the tree is closed, the original is deleted and the temporary file is
			// renamed to its path; on an IOException only the temporary file is deleted.
			rename.fl1.tree.close();
			File ff=new File(fp);
			ff.delete();
			f.renameTo(ff);
			handler.sendEmptyMessage(0);
		} catch(IOException e) {
			if(zw!=null)try {
				zw.close();
			} catch(IOException e2) {
			}
			f.delete();
			rename.errorMsg=e.toString();
			handler.sendEmptyMessage(1);
		}
	}
	
}
