/*
 * Background thread that removes entries from the archive behind fl1 by rewriting the archive
 * without them. It keeps every entry of fl1.tree.ze that matches none of removePaths and copies
 * the kept entries into a temporary file next to the archive. It then deletes the original and
 * renames the temporary file onto its path. Progress goes to zipRemove.zdd, and the outcome is
 * posted to zipRemove.result: 0 for success, 1 for an I/O error with errorMsg set, or 2 for a
 * cancel.
 */
package bin.file.compress;

import bin.mv.R;
import app.zip.ZipArchiveWriter;
import app.zip.ZipArchiveEntry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class RemoveTask extends Thread {
    final ZfileRemove zipRemove;
    /**
     * The entry names to drop: either exact names, or prefixes ending in "/" that stand for whole
     * folders.
     */
    private final List removePaths;

    RemoveTask(ZfileRemove zipremove, List list)
    {
        zipRemove = zipremove;
        this.removePaths = list;
    }
    public final void run() {
        ArrayList list = new ArrayList();
        ZipArchiveEntry[] aZipEntry = zipRemove.fl1.tree.ze;
        int j = aZipEntry.length;
        for(int i = 0; i < j; i++) {
            ZipArchiveEntry zipentry2 = aZipEntry[i];
            boolean remove = false;
            Iterator iterator = this.removePaths.iterator();
            // The check stops at the first path that matches, and matching is case-sensitive. For
            // example, the path "docs/" drops both "docs/" and "docs/a.txt", while the path
            // "docs/a.txt" drops only that exact name.
            do {
                if(!iterator.hasNext())
                    break;
                String path = (String)iterator.next();
                // a path ending in "/" removes the whole directory
                if(path.endsWith("/")) {
                    if(zipentry2.getName().startsWith(path)) {
                        remove = true;
                        break;
                    }
                } else if(zipentry2.getName().equals(path)) {
                    remove = true;
                    break;
                }
            } while(true);
            if(!remove)
                list.add(zipentry2);
        }
        Tree.trimDir(list);
        String fileName = zipRemove.fl1.tree.filePath;
        // The temporary name is the archive path plus the current time in milliseconds.
        String s2 = fileName + System.currentTimeMillis();
        File file = new File(s2);
        ZipArchiveWriter zipArchiveWriter = null;
        try {
            zipArchiveWriter = new ZipArchiveWriter(file);
            int newEntries = list.size();
            zipRemove.zdd.setSize(newEntries);
            zipRemove.zdd.setTitle(R.string.updating);
            for(int k = 0; k < newEntries; k++) {
                ZipArchiveEntry zipentry = (ZipArchiveEntry)list.get(k);
                zipRemove.zdd.setFileName(zipentry.getName());
                zipRemove.zdd.setFileProgress(k + 1);
                zipRemove.zdd.setDealProgress(0);

                if(!zipentry.isDirectory()) {
                    zipArchiveWriter.putRawEntry(zipentry);
                    InputStream inputStream = zipRemove.fl1.tree.zf.getRawInputStream(zipentry);
                    byte[] buffer = new byte[0x19000];
                    // The percentage is measured against getCompressedSize. For example, 102400
                    // bytes copied of 409600 gives 25.
                    long size = zipentry.getCompressedSize();
                    long bytesRead = 0L;
                    int byteReadLen;
                    do
                        if((byteReadLen = inputStream.read(buffer)) != -1) {
                            // Cancel is checked on both sides of each write. On a cancel, the
                            // temporary file is closed and deleted, and the original archive stays
                            // as it was.
                            if(zipRemove.zdd.cancel) {
                                inputStream.close();
                                zipArchiveWriter.close();
                                file.delete();
                                zipRemove.result.sendEmptyMessage(2);
                                return;
                            }
                            zipArchiveWriter.writeRaw(buffer, byteReadLen);
                            bytesRead += byteReadLen;
                            zipRemove.zdd.setDealProgress((int)(100L * bytesRead / size));
                            if(zipRemove.zdd.cancel) {
                                inputStream.close();
                                zipArchiveWriter.close();
                                file.delete();
                                zipRemove.result.sendEmptyMessage(2);
                                return;
                            }
                        } else {
                            inputStream.close();
                            zipArchiveWriter.closeEntry();
                            break;
                        }
                    while(true);
                } else {
                    zipArchiveWriter.putEntry(zipentry);
                    zipArchiveWriter.closeEntry();
                }
            }

            // The original is replaced only after every kept entry has been written, and fl1's
            // tree is closed before the delete and rename.
            zipArchiveWriter.flush();
            zipArchiveWriter.close();
            zipRemove.fl1.tree.close();
            File file2 = new File(fileName);
            file2.delete();
            file.renameTo(file2);
            zipRemove.result.sendEmptyMessage(0);
            return;
        } catch (IOException ioexception) {
            // Error cleanup mirrors the cancel path, but it posts code 1 with the exception text
            // in errorMsg.
            if(zipArchiveWriter != null)
                try {
                    zipArchiveWriter.close();
                } catch (IOException ioexception3) { }
            file.delete();
            zipRemove.errorMsg = ioexception.toString();
            zipRemove.result.sendEmptyMessage(1);
        }

    }
}
