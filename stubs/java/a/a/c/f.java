// Stand-in for the outside dex library: an encoded byte value.
package a.a.c;

public class f extends i {
	public byte a_4;

	public f(byte v) {
		a_4 = v;
	}

	public d a() {
		return d.VALUE_BYTE;
	}
}
