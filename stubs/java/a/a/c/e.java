// Stand-in for the outside dex library: an encoded boolean value.
package a.a.c;

public class e extends i {
	public boolean c;

	public e(boolean v) {
		c = v;
	}

	public d a() {
		return d.VALUE_BOOLEAN;
	}
}
