// Stand-in for the outside dex library: an encoded int value.
package a.a.c;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.immutable.value.ImmutableIntEncodedValue;

public class m extends i {
	public int a_4;

	public m(int v) {
		a_4 = v;
	}

	public d a() {
		return d.VALUE_INT;
	}

	public EncodedValue b() {
		return new ImmutableIntEncodedValue(a_4);
	}
}
