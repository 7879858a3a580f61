// Stand-in for the outside dex library: an encoded float value.
package a.a.c;

import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.immutable.value.ImmutableFloatEncodedValue;

public class l extends i {
	public float a_4;

	public l(float v) {
		a_4 = v;
	}

	public d a() {
		return d.VALUE_FLOAT;
	}

	public EncodedValue b() {
		return new ImmutableFloatEncodedValue(a_4);
	}
}
