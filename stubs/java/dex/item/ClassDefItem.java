// Stand-in for the outside dex library's class definition: a class of the dex, editable, on the served dexlib2.
package dex.item;

import dex.editor.ClassDataEditor;

import org.jf.dexlib2.AccessFlags;
import org.jf.dexlib2.iface.Annotation;
import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.iface.Field;
import org.jf.dexlib2.iface.Method;
import org.jf.dexlib2.immutable.ImmutableAnnotation;
import org.jf.dexlib2.immutable.ImmutableClassDef;
import org.jf.dexlib2.immutable.ImmutableField;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ClassDefItem {
	/**
	 * A type descriptor, e.g. "I", "[J" or "La/b/C;".
	 */
	public static final String TYPE = "\\[*(L[^;]+;|[ZBSCIJFD])";
	public String type, superclass, sourceFile;
	public int accessFlags;
	public List<String> interfaces;
	private final Set<? extends Annotation> annotations;
	private final ClassDataEditor data = new ClassDataEditor();

	public ClassDefItem(ClassDef c) {
		type = c.getType();
		accessFlags = c.getAccessFlags();
		superclass = c.getSuperclass();
		interfaces = new ArrayList<String>(c.getInterfaces());
		sourceFile = c.getSourceFile();
		annotations = ImmutableAnnotation.immutableSetOf(c.getAnnotations());
		for (Field f : c.getFields())
			data.putField(null, ImmutableField.of(f));
		for (Method m : c.getMethods())
			data.putMethod(new MethodItem(this, m));
	}

	public DexData getClassData() {
		return data;
	}

	public ClassDataEditor edit() {
		return data;
	}

	public ClassDef toClassDef() {
		List<Method> l = new ArrayList<Method>();
		for (MethodItem m : data.methods())
			l.add(m.toMethod());
		return new ImmutableClassDef(type, accessFlags, superclass, interfaces, sourceFile, annotations, data.fields(), l);
	}

	/**
	 * The flags named in s, e.g. "public static".
	 */
	public static int flags(String s) {
		int v = 0;
		for (String w : s.trim().split("\\s+"))
			if (w.length() > 0)
				v |= AccessFlags.getAccessFlag(w).getValue();
		return v;
	}

	/**
	 * s, when it is a type descriptor.
	 */
	public static String type(String s) {
		if (!s.matches(TYPE))
			throw new IllegalArgumentException(s);
		return s;
	}
}
