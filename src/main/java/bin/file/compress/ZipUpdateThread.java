/*
 * Shares update's fields with ZipUpdateHandler: progress goes to zdd, the outcome to update.result
 * as 0, as 1 with errorMsg set, or as 2 when zdd.cancel reads true, and the temporary archive sits
 * next to fl1's file under its path plus a millisecond timestamp. A cancel or IOException deletes
 * only that temporary file, so the original stays intact.
 */
package bin.file.compress;

import app.file.FileUtil;
import bin.mv.R;
import app.zip.ZipArchiveWriter;
import app.zip.ZipArchiveEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;

/**
 * Writes the file first under the name of the entry it came from, then copies every other entry raw
 * into a new archive that replaces the original.
 */
final class ZipUpdateThread extends Thread {
	final ZipChangedUpdate update;
	private final File file;
	private final ZipArchiveEntry entry;
	
	ZipUpdateThread(ZipChangedUpdate update,File file,ZipArchiveEntry entry) {
		this.update=update;
		this.file=file;
		this.entry=entry;
	}
	
	public final void run() {
		// The entry is built from the name alone rather than by reusing entry, so the old entry's
		// other fields are not carried onto the new data.
		ZipArchiveEntry dest=new ZipArchiveEntry(entry.getName());
		List<ZipArchiveEntry> list=new ArrayList();
		for(ZipArchiveEntry ze:update.fl1.tree.ze)
			list.add(ze);
		Tree.trimDir(list);
		int n=list.size();
		// Only the first case-insensitive match is removed; the break is required because n is the
		// size before the removal.
		for(int i=0;i<n;i++) {
			if(list.get(i).getName().toLowerCase().equals(dest.getName().toLowerCase())) {
				list.remove(i);
				break;
			}
		}
		String fp=update.fl1.tree.filePath;
		File f=new File(fp+System.currentTimeMillis());
		ZipArchiveWriter zw=null;
		FileInputStream fi=null;
		try {
			zw=new ZipArchiveWriter(f);
			// The new data keeps the old entry's storage choice: STORED stays stored, and anything
			// else is deflated at Deflater.BEST_COMPRESSION.
			if(entry.getMethod()==ZipEntry.STORED)
				zw.setMethod(ZipEntry.STORED);
			else {
				zw.setMethod(ZipEntry.DEFLATED);
				zw.setLevel(Deflater.BEST_COMPRESSION);
			}
			update.zdd.setSize(n);
			update.zdd.setTitle(R.string.compressing);
			update.zdd.setFileName(dest.getName());
			update.zdd.setFileProgress(1);
			update.zdd.setDealProgress(0);
			fi=new FileInputStream(file);
			zw.putNextEntry(dest);
			int ret;
			byte[] bs=new byte[102400];
			long len=file.length();
			long len2=0L;
			while((ret=fi.read(bs))!=-1) {
				if(update.zdd.cancel) {
					fi.close();
					zw.close();
					f.delete();
					update.result.sendEmptyMessage(2);
					return;
				}
				zw.write(bs,0,ret);
				len2+=ret;
				// Example: a 250000-byte file read in 102400-byte chunks reports 40, 81 and 100
				// percent.
				update.zdd.setDealProgress((int)(100*len2/len));
				if(update.zdd.cancel){
					fi.close();
					zw.close();
					f.delete();
					update.result.sendEmptyMessage(2);
					return;
				}
			}
			fi.close();
			zw.closeEntry();
			zw.flush();
			// n is recomputed for the raw-copy phase, and the dialog's size and title are reset to
			// match.
			n=list.size();
			update.zdd.setSize(n);
			update.zdd.setTitle(R.string.updating);
			for(int i=0;i<n;i++) {
				ZipArchiveEntry ze=list.get(i);
				update.zdd.setFileName(ze.getName());
				update.zdd.setFileProgress(i+1);
				update.zdd.setDealProgress(0);
				if(ze.isDirectory()) {
					zw.putNextEntry(ze);
					zw.closeEntry();
					continue;
				}
				zw.putNextRawEntry(ze);
				InputStream zi=update.fl1.tree.zf.getRawInputStream(ze);
				byte[] bs2=new byte[102400];
				long csize=ze.getCompressedSize();
				long usize=0L;
				while((ret=zi.read(bs2))!=-1) {
					if(update.zdd.cancel) {
						zi.close();
						zw.close();
						f.delete();
						update.result.sendEmptyMessage(2);
						return;
					}
					zw.writeRaw(bs2,ret);
					usize+=ret;
					update.zdd.setDealProgress((int)(100*usize/csize));
					if(update.zdd.cancel) {
						zi.close();
						zw.close();
						f.delete();
						update.result.sendEmptyMessage(2);
						return;
					}
				}
				zi.close();
				zw.closeEntry();
			}
			zw.flush();
			zw.close();
			// After the new archive is closed, the edited file's parent directory is passed to
			// FileUtil.delAllFileInDir before the swap.
			FileUtil.delAllFileInDir(file.getParentFile());
			update.fl1.tree.close();
			// The original is deleted and the temporary file renamed in its place only after fl1's
			// tree is closed.
			File ff=new File(fp);
			ff.delete();
			f.renameTo(ff);
			update.result.sendEmptyMessage(0);
		} catch(IOException e) {
			if(zw!=null)
				try {
					zw.close();
				} catch(IOException e2) {}
			if(fi!=null)
				try {
					fi.close();
				} catch(IOException e2) {}
			f.delete();
			update.errorMsg=e.toString();
			update.result.sendEmptyMessage(1);
		}
	}
	
}
