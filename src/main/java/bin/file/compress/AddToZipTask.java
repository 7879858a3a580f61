/*
 * Background thread that merges new entries into the archive behind fl2 by writing a fresh archive
 * to a temporary file and then swapping it in. It gathers the new entries through addToZip.list
 * and takes the existing ones from fl2.tree.ze, then resolves name clashes by the overwrite
 * choice. It writes the new entries first, under their rebased names, and then the old entries
 * that remain. Progress goes to addToZip.zdd, and the outcome is posted to addToZip.result: 0 for
 * success, 1 for an I/O error with errorMsg set, or 2 for a cancel.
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

final class AddToZipTask extends Thread {
    final ZfileAddtoZip addToZip;
    AddToZipTask(ZfileAddtoZip obj) {
        addToZip = obj;
    }
    public final void run() {
        int i;
        // Read once, before any work, to decide which side wins a name clash below.
        boolean isWriteOver = addToZip.createZipDialog.isWriteOver();
        List list = new ArrayList();
        addToZip.list(list);
        Tree.trimDir(list);
        List list1 = new ArrayList();
        // The entries are copied into a new list, so removing a clashing old entry leaves the
        // tree's own array as it was.
        for(ZipArchiveEntry entry : addToZip.fl2.tree.ze) list1.add(entry);
        Tree.trimDir(list1);
        Iterator iterator1;
        // on a clash of a new entry's name in the target with an existing one, either is kept
        if(isWriteOver) {
            // Overwrite case: each new entry's target name is its name with the fl1.tree.path
            // prefix replaced by fl2.tree.path. The first old entry with that name, compared
            // without case, is dropped so that the new entry takes its place. For example, with
            // fl1.tree.path "src/" and fl2.tree.path "lib/", the new entry "src/a.txt" removes an
            // old entry "LIB/A.txt".
            for(iterator1 = list.iterator(); iterator1.hasNext();) {
                ZipArchiveEntry zipentry = (ZipArchiveEntry)iterator1.next();
                int k = list1.size();
                for(int l = 0; l < k; l++)
                    if(((ZipArchiveEntry)list1.get(l)).getName().toLowerCase().equals((addToZip.fl2.tree.path + zipentry.getName().substring(addToZip.fl1.tree.path.length())).toLowerCase())) {
                        list1.remove(l);
                        break;
                    }
            }
        } else {
            // No-overwrite case: the mirror image. For each old entry, the first new entry whose
            // rebased name matches it is dropped, so the existing content stays in the archive.
            for(iterator1 = list1.iterator(); iterator1.hasNext();) {
                ZipArchiveEntry zipentry1 = (ZipArchiveEntry)iterator1.next();
                int j = list.size();
                for(int i1 = 0; i1 < j; i1++)
                    if((addToZip.fl2.tree.path + ((ZipArchiveEntry)list.get(i1)).getName().substring(addToZip.fl1.tree.path.length())).toLowerCase().equals(zipentry1.getName().toLowerCase())) {
                        list.remove(i1);
                        break;
                    }
            }
        }
        String zipPath = addToZip.fl2.tree.filePath;
        // The temporary archive is named by appending the current time in milliseconds to the
        // archive's own path. It therefore sits in the same directory, and the final rename does
        // not leave that directory.
        String s1 = zipPath + System.currentTimeMillis();
        File file = new File(s1);
        ZipArchiveWriter zipArchiveWriter = null;
        try {
            zipArchiveWriter = new ZipArchiveWriter(file);
            // The length of the source prefix, which is cut from each new entry's name before
            // fl2.tree.path is put in front.
            int fileNameLen = addToZip.fl1.tree.path.length();
            int newEntries = list.size();
            // The progress dialog counts files per phase: first the new entries, and later the old
            // entries that are kept.
            addToZip.zdd.setSize(newEntries);
            addToZip.zdd.setTitle(R.string.adding);
            for(i = 0; i < newEntries;) {
                ZipArchiveEntry zipEntry1 = (ZipArchiveEntry)list.get(i);
                // Builds the target entry from zipEntry1 under the rebased name; the old name is
                // still used to read the data from fl1.tree.zf.
                ZipArchiveEntry zipEntry2 = new ZipArchiveEntry(zipEntry1, addToZip.fl2.tree.path + zipEntry1.getName().substring(fileNameLen));
                addToZip.zdd.setFileName(zipEntry2.getName());
                addToZip.zdd.setFileProgress(i + 1);
                addToZip.zdd.setDealProgress(0);
                if(!zipEntry2.isDirectory()) {
                    InputStream inputStream2 = addToZip.fl1.tree.zf.getRawInputStream(zipEntry1);
                    zipArchiveWriter.putRawEntry(zipEntry2);
                    byte[] buffer2 = new byte[0x19000];
                    // The percentage is measured against getCompressedSize, the byte count this
                    // loop streams with writeRaw.
                    long size = zipEntry2.getCompressedSize();
                    long bytesRead = 0L;
                    int byteReadLen;
                    while (true) {
                        byteReadLen = inputStream2.read(buffer2);
                        if(byteReadLen == -1) {
                            inputStream2.close();
                            zipArchiveWriter.closeEntry();
                            zipArchiveWriter.flush();
                            break;
                        }
                        // Cancel is checked both before and after each write. On a cancel, the
                        // partial temporary archive is closed and deleted, the file at zipPath is
                        // never touched, and code 2 is posted.
                        if(addToZip.zdd.cancel) {
                            inputStream2.close();
                            zipArchiveWriter.close();
                            file.delete();
                            addToZip.result.sendEmptyMessage(2);
                            return;
                        }
                        zipArchiveWriter.writeRaw(buffer2, byteReadLen);
                        bytesRead += byteReadLen;
                        // The value is multiplied as a long before dividing, so large files do not
                        // overflow an int. For example, 102400 bytes copied of 204800 gives 50.
                        addToZip.zdd.setDealProgress((int)(100L * bytesRead / size));
                        if(addToZip.zdd.cancel) {
                            inputStream2.close();
                            zipArchiveWriter.close();
                            file.delete();
                            addToZip.result.sendEmptyMessage(2);
                            return;
                        }
                    }
                } else {
                    zipArchiveWriter.putEntry(zipEntry2);
                    zipArchiveWriter.closeEntry();
                }
                i++;
            }
            // Second phase: copy the old entries that survived the clash check, keeping their
            // names unchanged.
            int fileCount = list1.size();
            addToZip.zdd.setSize(fileCount);
            addToZip.zdd.setTitle(R.string.updating);
            int i3 = 0;
            while (i3 < fileCount) {
                ZipArchiveEntry zipEntry3 = (ZipArchiveEntry) list1.get(i3);
                addToZip.zdd.setFileName(zipEntry3.getName());
                addToZip.zdd.setFileProgress(i3 + 1);
                addToZip.zdd.setDealProgress(0);
                if (!zipEntry3.isDirectory()) {
                    zipArchiveWriter.putRawEntry(zipEntry3);
                    InputStream inputStream = addToZip.fl2.tree.zf.getRawInputStream(zipEntry3);
                    byte[] buffer3 = new byte[0x19000];
                    long size = zipEntry3.getCompressedSize();
                    long bytesRead = 0L;
                    int j1;
                    while (true) {
                        j1 = inputStream.read(buffer3);
                        if (j1 == -1) {
                            inputStream.close();
                            zipArchiveWriter.closeEntry();
                            break;
                        }
                        if (addToZip.zdd.cancel) {
                            inputStream.close();
                            zipArchiveWriter.close();
                            file.delete();
                            addToZip.result.sendEmptyMessage(2);
                            return;
                        }
                        zipArchiveWriter.writeRaw(buffer3, j1);
                        bytesRead += j1;
                        addToZip.zdd.setDealProgress((int) (100L * bytesRead / size));
                        if (addToZip.zdd.cancel) {
                            inputStream.close();
                            zipArchiveWriter.close();
                            file.delete();
                            addToZip.result.sendEmptyMessage(2);
                            return;
                        }
                    }
                } else {
                    zipArchiveWriter.putEntry(zipEntry3);
                    zipArchiveWriter.closeEntry();
                }
                i3++;
            }
            // The original is replaced only after every entry has been written. fl2's tree is
            // closed first, then the old file is deleted and the temporary file is renamed onto
            // its path.
            zipArchiveWriter.flush();
            zipArchiveWriter.close();
            addToZip.fl2.tree.close();
            File file2 = new File(zipPath);
            file2.delete();
            file.renameTo(file2);
            addToZip.result.sendEmptyMessage(0);
            return;
        } catch (IOException ioException) {
            // On an I/O error, the writer is closed quietly and the temporary file is removed. The
            // exception text is then kept in errorMsg for the handler, which code 1 triggers.
            if (zipArchiveWriter != null)
                try {
                    zipArchiveWriter.close();
                } catch (IOException ioException1) {
                }
            file.delete();
            addToZip.errorMsg = ioException.toString();
            addToZip.result.sendEmptyMessage(1);
        }
    }
}
