// Stand-in for the outside dex library: an encoded float value.
package a.a.c;

public class l extends i {
	public float a_4;

	public l(float v) {
		a_4 = v;
	}

	public d a() {
		return d.VALUE_FLOAT;
	}
}
