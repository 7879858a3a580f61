package bin.arsc;

/**
 * Takes a value's new data bytes; key says where they lie (ColorHolder.getKey()).
 */
public interface ColorCallback {
	/**
	 * key is an offset into ArscFile's bytes after the global pool. value replaces the 4 data
	 * bytes there.
	 */
	void update(int value, int key);
}
