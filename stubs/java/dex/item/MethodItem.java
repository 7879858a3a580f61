// Stand-in for the outside dex library's method item: a method of a class, editable, with its code.
package dex.item;

import org.jf.dexlib2.Opcode;
import org.jf.dexlib2.iface.Method;
import org.jf.dexlib2.iface.MethodImplementation;
import org.jf.dexlib2.iface.MethodParameter;
import org.jf.dexlib2.immutable.ImmutableMethod;
import org.jf.dexlib2.immutable.ImmutableMethodImplementation;
import org.jf.dexlib2.immutable.ImmutableMethodParameter;
import org.jf.dexlib2.immutable.instruction.ImmutableInstruction10x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MethodItem {
	public final ClassDefItem cls;
	/**
	 * The name, parameters, return type and flags; its code is in code.
	 */
	public Method m;
	/**
	 * Null for a method without code.
	 */
	public CodeItem code;

	public MethodItem(ClassDefItem cls, Method m) {
		this.cls = cls;
		this.m = ImmutableMethod.of(m);
		if (m.getImplementation() != null)
			code = new CodeItem(this, this.m.getImplementation());
	}

	public MethodItem(ClassDefItem cls) {
		this.cls = cls;
	}

	public Method toMethod() {
		return new ImmutableMethod(cls.type, m.getName(), m.getParameters(), m.getReturnType(), m.getAccessFlags(), m.getAnnotations(), m.getHiddenApiRestrictions(), code == null ? null : code.impl);
	}

	/**
	 * E.g. "(ILjava/lang/String;)V".
	 */
	public String descriptor() {
		StringBuilder s = new StringBuilder("(");
		for (MethodParameter p : m.getParameters())
			s.append(p.getType());
		return s.append(')').append(m.getReturnType()).toString();
	}

	public boolean isDirect() {
		return (m.getAccessFlags() & 0x1000a) != 0;
	}

	/**
	 * Sets the name, the descriptor (parameters and return type) and the flags.
	 */
	public void set(String name, String descriptor, int flags) {
		if (!descriptor.matches("\\((" + ClassDefItem.TYPE + ")*\\)(" + ClassDefItem.TYPE + "|V)"))
			throw new IllegalArgumentException(descriptor);
		int k = descriptor.indexOf(')');
		List<? extends MethodParameter> p = m == null ? null : m.getParameters();
		if (m == null || !descriptor().startsWith(descriptor.substring(0, k + 1))) {
			List<MethodParameter> l = new ArrayList<MethodParameter>();
			Matcher t = Pattern.compile(ClassDefItem.TYPE).matcher(descriptor.substring(0, k));
			while (t.find())
				l.add(new ImmutableMethodParameter(t.group(), null, null));
			p = l;
		}
		m = new ImmutableMethod(cls.type, name, p, descriptor.substring(k + 1), flags, m == null ? null : m.getAnnotations(), m == null ? null : m.getHiddenApiRestrictions(), null);
	}

	/**
	 * Sets the register count; a method without code gets one that returns.
	 */
	public void setRegisterCount(int n) {
		MethodImplementation c = code != null ? code.impl : new ImmutableMethodImplementation(0, Collections.singletonList(new ImmutableInstruction10x(Opcode.RETURN_VOID)), null, null);
		code = new CodeItem(this, new ImmutableMethodImplementation(n, c.getInstructions(), c.getTryBlocks(), c.getDebugItems()));
	}
}
