// Stand-in for the outside dex library's class data: the fields and methods of a class.
package dex.item;

import org.jf.dexlib2.AccessFlags;
import org.jf.dexlib2.iface.Field;

import java.util.ArrayList;
import java.util.List;

public class DexData {
	public final List<Field> staticFields = new ArrayList<Field>(), instanceFields = new ArrayList<Field>();
	protected final List<MethodItem> directMethods = new ArrayList<MethodItem>(), virtualMethods = new ArrayList<MethodItem>();

	public void removeStaticField(int i) {
		staticFields.remove(i);
	}

	public void removeInstanceField(int i) {
		instanceFields.remove(i);
	}

	public MethodItem[] getDirectMethods() {
		return directMethods.toArray(new MethodItem[0]);
	}

	public MethodItem[] getVirtualMethods() {
		return virtualMethods.toArray(new MethodItem[0]);
	}

	/**
	 * The static fields, then the instance fields.
	 */
	public List<Field> fields() {
		List<Field> l = new ArrayList<Field>(staticFields);
		l.addAll(instanceFields);
		return l;
	}

	/**
	 * The direct methods, then the virtual methods.
	 */
	public List<MethodItem> methods() {
		List<MethodItem> l = new ArrayList<MethodItem>(directMethods);
		l.addAll(virtualMethods);
		return l;
	}

	/**
	 * Puts f in the place of old (a new field when old is null); a change of static moves it.
	 */
	public void putField(Field old, Field f) {
		List<Field> l = AccessFlags.STATIC.isSet(f.getAccessFlags()) ? staticFields : instanceFields;
		int k = l.indexOf(old);
		if (k < 0) {
			staticFields.remove(old);
			instanceFields.remove(old);
			l.add(f);
		} else
			l.set(k, f);
	}

	/**
	 * Adds m, or moves it when its flags made it direct or virtual.
	 */
	public void putMethod(MethodItem m) {
		boolean d = m.isDirect();
		(d ? virtualMethods : directMethods).remove(m);
		List<MethodItem> l = d ? directMethods : virtualMethods;
		if (!l.contains(m))
			l.add(m);
	}

	/**
	 * The names and descriptors of the methods, or of the fields, in the order above.
	 */
	public void list(boolean methods, List<String> names, List<String> descriptors) {
		if (methods)
			for (MethodItem m : methods()) {
				names.add(m.m.getName());
				descriptors.add(m.descriptor());
			}
		else
			for (Field f : fields()) {
				names.add(f.getName());
				descriptors.add(f.getType());
			}
	}
}
