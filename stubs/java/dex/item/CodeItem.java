// Stand-in for the outside dex library's code item: a method's registers and instructions.
package dex.item;

import org.jf.dexlib2.iface.MethodImplementation;

public class CodeItem {
	public final MethodItem method;
	public MethodImplementation impl;

	CodeItem(MethodItem method, MethodImplementation impl) {
		this.method = method;
		this.impl = impl;
	}
}
