// Stand-in for the outside dex library: an encoded string value.
package a.a.c;

import a.a.as;

public class r extends i {
	public as a_4;

	public r(as v) {
		a_4 = v;
	}

	public d a() {
		return d.VALUE_STRING;
	}
}
