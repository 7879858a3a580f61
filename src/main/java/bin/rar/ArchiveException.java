package bin.rar;

/**
 * Failure while opening or extracting a RAR archive.
 */
public class ArchiveException extends Exception {
	/**
	 * The cause is junrar's RarException.
	 */
	public ArchiveException(Throwable cause) {
		super(cause);
	}
}
