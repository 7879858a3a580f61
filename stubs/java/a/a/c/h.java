// Stand-in for the outside dex library: an encoded double value.
package a.a.c;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.immutable.value.ImmutableDoubleEncodedValue;

public class h extends i {
	public double a_4;

	public h(double v) {
		a_4 = v;
	}

	public d a() {
		return d.VALUE_DOUBLE;
	}

	public EncodedValue b() {
		return new ImmutableDoubleEncodedValue(a_4);
	}
}
