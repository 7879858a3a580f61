/*
 * Exposes a zip record's local, central and end header trees, its data and extra bytes, and a byte
 * writer that can throw ZipException.
 */
package app.zip;

import java.util.zip.ZipException;

public interface ZipSource {

    public ClassTree getLocalHeader();

    public ClassTree getEndRecord();

    public ClassTree getCentralHeader();

    public byte[] getData();

    public byte[] getExtra();

    public void writeBytes(byte[] value, int offset, int length)
            throws ZipException;
}
