// Stand-in for the outside dex library: an encoded value (a field's initial value), handed on to the served dexlib2's values.
package a.a.c;

import a.a.ar;
import a.a.as;

import org.jf.dexlib2.ValueType;
import org.jf.dexlib2.iface.value.BooleanEncodedValue;
import org.jf.dexlib2.iface.value.ByteEncodedValue;
import org.jf.dexlib2.iface.value.CharEncodedValue;
import org.jf.dexlib2.iface.value.DoubleEncodedValue;
import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.iface.value.FloatEncodedValue;
import org.jf.dexlib2.iface.value.IntEncodedValue;
import org.jf.dexlib2.iface.value.LongEncodedValue;
import org.jf.dexlib2.iface.value.ShortEncodedValue;
import org.jf.dexlib2.iface.value.StringEncodedValue;

public abstract class i {
	/**
	 * The kind of this value.
	 */
	public abstract d a();

	/**
	 * This value as a dexlib2 value.
	 */
	public abstract EncodedValue b();

	/**
	 * The dexlib2 value v as one of these; null for null or a kind without one.
	 */
	public static i a(EncodedValue v) {
		if (v != null)
			switch (v.getValueType()) {
			case ValueType.BYTE:
				return new f(((ByteEncodedValue) v).getValue());
			case ValueType.BOOLEAN:
				return new e(((BooleanEncodedValue) v).getValue());
			case ValueType.CHAR:
				return new g(((CharEncodedValue) v).getValue());
			case ValueType.DOUBLE:
				return new h(((DoubleEncodedValue) v).getValue());
			case ValueType.FLOAT:
				return new l(((FloatEncodedValue) v).getValue());
			case ValueType.INT:
				return new m(((IntEncodedValue) v).getValue());
			case ValueType.LONG:
				return new n(((LongEncodedValue) v).getValue());
			case ValueType.SHORT:
				return new q(((ShortEncodedValue) v).getValue());
			case ValueType.STRING:
				return new r(new as(null, ar.a(null, ((StringEncodedValue) v).getValue())));
			}
		return null;
	}
}
