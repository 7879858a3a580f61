// Stand-in for the outside dex library's string data item.
package a.a;

public class ar {
	final String s;

	ar(String s) {
		this.s = s;
	}

	/**
	 * The string data for s in dex.
	 */
	public static ar a(x dex, String s) {
		return new ar(s);
	}
}
