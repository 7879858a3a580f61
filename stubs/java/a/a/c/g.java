// Stand-in for the outside dex library: an encoded char value.
package a.a.c;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.immutable.value.ImmutableCharEncodedValue;

public class g extends i {
	public char a_4;

	public g(char v) {
		a_4 = v;
	}

	public d a() {
		return d.VALUE_CHAR;
	}

	public EncodedValue b() {
		return new ImmutableCharEncodedValue(a_4);
	}
}
