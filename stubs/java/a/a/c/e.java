// Stand-in for the outside dex library: an encoded boolean value.
package a.a.c;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.immutable.value.ImmutableBooleanEncodedValue;

public class e extends i {
	public boolean c;

	public e(boolean v) {
		c = v;
	}

	public d a() {
		return d.VALUE_BOOLEAN;
	}

	public EncodedValue b() {
		return ImmutableBooleanEncodedValue.forBoolean(c);
	}
}
