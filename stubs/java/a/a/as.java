// Stand-in for the outside dex library's string id item.
package a.a;

public class as {
	private final ar data;

	public as(x dex, ar data) {
		this.data = data;
	}

	/**
	 * The string's value.
	 */
	public String c() {
		return data.s;
	}
}
