// Stand-in for the outside dex library: an encoded string value.
package a.a.c;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.immutable.value.ImmutableStringEncodedValue;

import a.a.as;

public class r extends i {
	public as a_4;

	public r(as v) {
		a_4 = v;
	}

	public d a() {
		return d.VALUE_STRING;
	}

	public EncodedValue b() {
		return new ImmutableStringEncodedValue(a_4.c());
	}
}
