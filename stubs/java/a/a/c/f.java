// Stand-in for the outside dex library: an encoded byte value.
package a.a.c;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.immutable.value.ImmutableByteEncodedValue;

public class f extends i {
	public byte a_4;

	public f(byte v) {
		a_4 = v;
	}

	public d a() {
		return d.VALUE_BYTE;
	}

	public EncodedValue b() {
		return new ImmutableByteEncodedValue(a_4);
	}
}
