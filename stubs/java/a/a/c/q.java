// Stand-in for the outside dex library: an encoded short value.
package a.a.c;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.immutable.value.ImmutableShortEncodedValue;

public class q extends i {
	public short a_4;

	public q(short v) {
		a_4 = v;
	}

	public d a() {
		return d.VALUE_SHORT;
	}

	public EncodedValue b() {
		return new ImmutableShortEncodedValue(a_4);
	}
}
