// Stand-in for the outside dex library: an encoded value (a field's initial value).
package a.a.c;

public abstract class i {
	/**
	 * The kind of this value.
	 */
	public abstract d a();
}
