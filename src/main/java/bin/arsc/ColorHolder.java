package bin.arsc;

/**
 * One value being edited: its 4 data bytes (a colour, or the pool index of a string) and where they
 * lie in the table (the key that ColorCallback.update takes).
 */
public final class ColorHolder {
	private int data;
	private final int key;

	public ColorHolder(int data, int key) {
		this.data = data;
		this.key = key;
	}

	public int getData() {
		return data;
	}

	/**
	 * Changes only this holder. The table changes when ColorCallback.update receives the data.
	 */
	public void setData(int data) {
		this.data = data;
	}

	public int getKey() {
		return key;
	}
}
