package bin.search;

/**
 * Told by a search thread when it has finished.
 */
public interface SearchCallback {
	void done();
}
