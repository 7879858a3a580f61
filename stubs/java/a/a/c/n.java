// Stand-in for the outside dex library: an encoded long value.
package a.a.c;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.immutable.value.ImmutableLongEncodedValue;

public class n extends i {
	public long a_4;

	public n(long v) {
		a_4 = v;
	}

	public d a() {
		return d.VALUE_LONG;
	}

	public EncodedValue b() {
		return new ImmutableLongEncodedValue(a_4);
	}
}
