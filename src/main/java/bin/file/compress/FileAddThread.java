/*
 * Adds the entries from fileAddToZip.list to the archive open in fl2 by writing a new archive
 * beside it and swapping it in. Name clashes are settled case-insensitively before any writing:
 * with cz.isWriteOver() the old entry is dropped, and otherwise the incoming one is. New entries
 * are read from disk and compressed with cz's method and level. Kept old entries are copied raw,
 * so their data is not recompressed. The result goes to fileAddToZip.result as 0, as 1 with
 * errorMsg set, or as 2 when cancelled.
 */
package bin.file.compress;

import bin.mv.R;
import app.zip.ZipArchiveWriter;
import app.zip.ZipArchiveEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;

final class FileAddThread extends Thread {
	final FileAddtoZip fileAddToZip;
	
	FileAddThread(FileAddtoZip fileAddToZip) {
		this.fileAddToZip=fileAddToZip;
	}
	
	public final void run() {
		boolean overWrite=fileAddToZip.cz.isWriteOver();
		List<ZipArchiveEntry> list1=new ArrayList();
		fileAddToZip.list(list1);
		List<ZipArchiveEntry> list2=new ArrayList();
		for(ZipArchiveEntry ze:fileAddToZip.fl2.tree.ze)
			list2.add(ze);
		Tree.trimDir(list2);
		// Each pass removes at most one match and then breaks at once; n was taken before the
		// removal, so continuing would run past the shortened list.
		if(overWrite) {
			for(ZipArchiveEntry ze:list1) {
				int n=list2.size();
				for(int j=0;j<n;j++){
					if(list2.get(j).getName().toLowerCase().equals(ze.getName().toLowerCase())) {
						list2.remove(j);
						break;
					}
				}
			}
		} else {
			for(ZipArchiveEntry ze:list2) {
				int n=list1.size();
				for(int j=0;j<n;j++){
					if(list1.get(j).getName().toLowerCase().equals(ze.getName().toLowerCase())) {
						list1.remove(j);
						break;
					}
				}
			}
		}
		String fp=fileAddToZip.fl2.tree.filePath;
		// The temporary path is the archive path with the current time in milliseconds appended,
		// so it sits in the same directory as the original.
		File f=new File(fp+System.currentTimeMillis());
		ZipArchiveWriter zw=null;
		InputStream zi=null;
		FileInputStream fi=null;
		try {
			zw=new ZipArchiveWriter(f);
			if(fileAddToZip.cz.isStored())
				zw.setMethod(ZipEntry.STORED);
			else {
				zw.setMethod(ZipEntry.DEFLATED);
				zw.setLevel(fileAddToZip.cz.getLevel());
			}
			final int l1=list1.size();
			fileAddToZip.zdd.setSize(l1);
			fileAddToZip.zdd.setTitle(R.string.compressing);
			int pathLen=fileAddToZip.fl2.tree.path.length();
			for(int i=0;i<l1;i++) {
				ZipArchiveEntry ze=list1.get(i);
				fileAddToZip.zdd.setFileName(ze.getName());
				fileAddToZip.zdd.setFileProgress(i+1);
				fileAddToZip.zdd.setDealProgress(0);
				if(ze.isDirectory()) {
					zw.putNextEntry(ze);
					zw.closeEntry();
					continue;
				} else {
					// The entry name minus its first pathLen characters is joined to fl1.path:
					// with a tree.path of length 4 and entry "sub/a.txt", the file read is
					// fl1.path + "a.txt".
					File f0=new File(fileAddToZip.fl1.path+ze.getName().substring(pathLen));
					fi=new FileInputStream(f0);
					zw.putNextEntry(ze);
					int ret;
					byte[] bs2=new byte[102400];
					long csize=f0.length();
					long usize=0L;
					while((ret=fi.read(bs2))!=-1) {
						if(fileAddToZip.zdd.cancel) {
							fi.close();
							zw.close();
							f.delete();
							fileAddToZip.result.sendEmptyMessage(2);
							return;
						}
						zw.write(bs2,0,ret);
						usize+=ret;
						fileAddToZip.zdd.setDealProgress((int)(100*usize/csize));
						if(fileAddToZip.zdd.cancel) {
							fi.close();
							zw.close();
							f.delete();
							fileAddToZip.result.sendEmptyMessage(2);
							return;
						}
					}
					fi.close();
					zw.closeEntry();
					zw.flush();
				}
			}
			// In the second phase, size, title and counters restart for the kept entries, so the
			// progress display shows each phase separately.
			final int l2=list2.size();
			fileAddToZip.zdd.setSize(l2);
			fileAddToZip.zdd.setTitle(R.string.updating);
			for(int i=0;i<l2;i++) {
				ZipArchiveEntry ze=list2.get(i);
				fileAddToZip.zdd.setFileName(ze.getName());
				fileAddToZip.zdd.setFileProgress(i+1);
				fileAddToZip.zdd.setDealProgress(0);
				if(ze.isDirectory()) {
					zw.putNextEntry(ze);
					zw.closeEntry();
					continue;
				}
				// Raw entries keep their stored compressed bytes, so progress is measured against
				// the compressed size, which is what the raw stream yields.
				zw.putNextRawEntry(ze);
				zi=fileAddToZip.fl2.tree.zf.getRawInputStream(ze);
				int ret;
				byte[] bs2=new byte[102400];
				long csize=ze.getCompressedSize();
				long usize=0L;
				while((ret=zi.read(bs2))!=-1) {
					if(fileAddToZip.zdd.cancel) {
						zi.close();
						zw.close();
						f.delete();
						fileAddToZip.result.sendEmptyMessage(2);
						return;
					}
					zw.writeRaw(bs2,ret);
					usize+=ret;
					fileAddToZip.zdd.setDealProgress((int)(100*usize/csize));
					if(fileAddToZip.zdd.cancel) {
						zi.close();
						zw.close();
						f.delete();
						fileAddToZip.result.sendEmptyMessage(2);
						return;
					}
				}
				zi.close();
				zw.closeEntry();
			}
			zw.flush();
			zw.close();
			// The source tree is closed before the original file is deleted and the temporary one
			// is renamed to its path.
			fileAddToZip.fl2.tree.close();
			File ff=new File(fp);
			ff.delete();
			f.renameTo(ff);
			fileAddToZip.result.sendEmptyMessage(0);
		} catch(IOException | IllegalArgumentException e) {
			if(zw!=null)try {zw.close();} catch(IOException e2) {}
			if(fi!=null)try {fi.close();} catch(IOException e2) {}
			// On failure only the temporary file is removed, so the original archive keeps its
			// contents.
			f.delete();
			fileAddToZip.errorMsg=e.toString();
			fileAddToZip.result.sendEmptyMessage(1);
		}
	}
	
}
