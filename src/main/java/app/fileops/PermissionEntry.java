package app.fileops;

// A previously-saved chmod value for a single path (used by PermissionGuard).
final class PermissionEntry
{
	/**
	 * Path as given by File.getPath().
	 */
	String path;
	/**
	 * Octal mode from toOctal; entries whose mode did not parse are not saved.
	 */
	String mode;
}
