/*
 * Background extraction run for Unzip. It collects the matching entries of fl1.tree.ze, sorts them
 * by name length, and writes each one under destDir with the fl1.tree.path prefix removed. Files
 * are streamed into a temporary file and then moved into place, and folders are made with mkdir.
 * Each target path is first checked by entryFile. Progress goes to unzip.zdd, and the run ends by
 * posting to unzip.result: 0 for success, 1 for an error with errorMsg set, or 2 for a cancel.
 */
package bin.file.compress;

import app.zip.ZipArchiveEntry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extracts every archive entry named, or under a named folder (a name ending in "/"), into the
 * destination directory.
 */
final class UnzipTask extends Thread {
    final Unzip unzip;
    private final List prefixes;
    private final String destDir;
    UnzipTask(Unzip obj, List list, String s) {
        unzip = obj;
        prefixes = list;
        destDir = s;
    }
    public final void run() {
        List list = new ArrayList();
        for (ZipArchiveEntry zipentry : unzip.fl1.tree.ze) {
            for (String s : (List<String>) prefixes) {
                if (s.endsWith("/") ? zipentry.getName().startsWith(s) : zipentry.getName().equals(s))
                    list.add(zipentry);
            }
        }
        // Shorter names come first, so a folder such as "a/" (2 characters) is created before
        // "a/b.txt" (7 characters) is written into it.
        Collections.sort(list, new ZipEntryComparator());
        // The length of the prefix removed from each entry name. For example, with path "x/", the
        // entry "x/a/b.txt" is written to destDir + "a/b.txt".
        int j = unzip.fl1.tree.path.length();
        int size = list.size();
        unzip.zdd.setSize(size);
        label0:
        for (int i = 0; i < size; i++) {
            ZipArchiveEntry zipentry1 = (ZipArchiveEntry) list.get(i);
            String s1 = zipentry1.getName().substring(j);
            unzip.zdd.setFileName(s1);
            unzip.zdd.setFileProgress(i + 1);
            unzip.zdd.setDealProgress(0);
            if (!zipentry1.isDirectory()) {
                // the entry is extracted to a temporary file that then replaces the target
                File file1 = null;
                BufferedInputStream bufferedinputstream = null;
                BufferedOutputStream bufferedoutputstream = null;
                try {
                    File file = entryFile(s1);
                    if (file.exists()) {
                        // When the target exists and isAsk is set, unzip.name is filled in and
                        // unzip.ask() is called on this thread. After that, a set zdd.cancel ends
                        // the whole run with code 2, and unzip.skip moves on to the next entry
                        // without writing.
                        if (unzip.isAsk) {
                            unzip.name = file.getName();
                            unzip.ask();
                        }
                        if (unzip.zdd.cancel) {
                            unzip.result.sendEmptyMessage(2);
                            return;
                        }
                        if (unzip.skip)
                            continue;
                    }
                    // The temporary file's name is destDir plus the current time in milliseconds.
                    file1 = new File(destDir + System.currentTimeMillis());
                    // getSize is the base for the percentage. For example, 51200 bytes written of
                    // 204800 gives 25.
                    long l = zipentry1.getSize();
                    bufferedinputstream = new BufferedInputStream(unzip.fl1.tree.zf.getInputStream(zipentry1));
                    bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(file1));
                    byte[] buffer = new byte[0x19000];
                    long l1 = 0L;
                    int k;
                    do {
                        k = bufferedinputstream.read(buffer);
                        if (k == -1) {
                            bufferedoutputstream.flush();
                            bufferedinputstream.close();
                            bufferedoutputstream.close();
                            // The old file must be deleted first because the rename does not
                            // overwrite; a failed delete or rename becomes an error.
                            if (file.exists()) {
                                if (!file.delete())
                                    throw new IOException("can't delete file: " + file.getPath());
                                if (!file1.renameTo(file))
                                    throw new IOException("can't rename file: " + file.getPath());
                            } else {
                                if (!file1.renameTo(file))
                                    throw new IOException("can't rename file: " + file.getPath());
                            }
                            // Jumps straight to the next entry of the outer loop, past the cancel
                            // cleanup that follows the read loop.
                            continue label0;
                        }
                        if (unzip.zdd.cancel) {
                            bufferedinputstream.close();
                            bufferedoutputstream.close();
                            file1.delete();
                            unzip.result.sendEmptyMessage(2);
                            return;
                        }
                        bufferedoutputstream.write(buffer, 0, k);
                        l1 += k;
                        unzip.zdd.setDealProgress((int)(100L * l1 / l));
                    } while (!unzip.zdd.cancel);
                    // This point is reached only when cancel was set after a write: the partial
                    // temporary file is deleted and code 2 is posted.
                    bufferedinputstream.close();
                    bufferedoutputstream.close();
                    file1.delete();
                    unzip.result.sendEmptyMessage(2);
                    return;
                } catch (IOException ioexception) {
                    // Any I/O error stops the whole run with code 1. This includes a rejected
                    // entry path and a failed delete or rename. Both streams are closed quietly
                    // and the temporary file is removed first.
                    try {
                        if (bufferedinputstream != null)
                            bufferedinputstream.close();
                        if (bufferedoutputstream != null)
                            bufferedoutputstream.close();
                    } catch (IOException ioexception1) { }
                    if (file1 != null)
                        file1.delete();
                    unzip.errorMsg = ioexception.toString();
                    unzip.result.sendEmptyMessage(1);
                    return;
                }
            } else {
                File file2;
                try {
                    file2 = entryFile(s1);
                } catch (IOException ioexception) {
                    unzip.errorMsg = ioexception.toString();
                    unzip.result.sendEmptyMessage(1);
                    return;
                }
                // mkdir creates only the last level of the path, and a folder that already exists
                // simply stays.
                file2.mkdir();
            }
        }
        unzip.result.sendEmptyMessage(0);
    }
    /**
     * Resolves destDir + name and rejects it unless its canonical path equals destDir's or lies
     * beneath it. For example, destDir "/sd/out/" with the name "../x" resolves to "/sd/x", which
     * fails the prefix test and throws.
     */
    private File entryFile(String name) throws IOException {
        File file = new File(destDir + name);
        String base = new File(String.valueOf(destDir)).getCanonicalPath();
        String target = file.getCanonicalPath();
        // The separator is added before the prefix test, so "/sd/outer" is not taken as lying
        // inside "/sd/out".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.equals(base) && !target.startsWith(prefix))
            throw new IOException("invalid entry name: " + name);
        return file;
    }
}
