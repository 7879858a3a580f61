// Stand-in for the outside dex library's dex file: the classes of a .dex, editable, read and written by the served dexlib2.
package a.a;

import dex.item.ClassDefItem;

import org.jf.dexlib2.DexFileFactory;
import org.jf.dexlib2.Opcode;
import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.ReferenceType;
import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.iface.DexFile;
import org.jf.dexlib2.iface.instruction.Instruction;
import org.jf.dexlib2.iface.instruction.OneRegisterInstruction;
import org.jf.dexlib2.iface.instruction.ReferenceInstruction;
import org.jf.dexlib2.iface.reference.FieldReference;
import org.jf.dexlib2.iface.reference.MethodReference;
import org.jf.dexlib2.iface.reference.StringReference;
import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.iface.value.StringEncodedValue;
import org.jf.dexlib2.immutable.ImmutableDexFile;
import org.jf.dexlib2.immutable.instruction.ImmutableInstruction21c;
import org.jf.dexlib2.immutable.instruction.ImmutableInstruction31c;
import org.jf.dexlib2.immutable.reference.ImmutableFieldReference;
import org.jf.dexlib2.immutable.reference.ImmutableMethodReference;
import org.jf.dexlib2.immutable.reference.ImmutableStringReference;
import org.jf.dexlib2.immutable.value.ImmutableStringEncodedValue;
import org.jf.dexlib2.rewriter.DexRewriter;
import org.jf.dexlib2.rewriter.EncodedValueRewriter;
import org.jf.dexlib2.rewriter.InstructionRewriter;
import org.jf.dexlib2.rewriter.Rewriter;
import org.jf.dexlib2.rewriter.RewriterModule;
import org.jf.dexlib2.rewriter.Rewriters;
import org.jf.dexlib2.rewriter.TypeRewriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.function.UnaryOperator;

public class x {
	/**
	 * The classes by name: "a/b/C" for the type La/b/C;.
	 */
	public final HashMap<String, ClassDefItem> classes = new HashMap<String, ClassDefItem>();
	private final Opcodes opcodes;

	public x(File f) throws IOException {
		DexFile d = DexFileFactory.loadDexFile(f, null);
		opcodes = d.getOpcodes();
		read(d);
	}

	private void read(DexFile d) {
		classes.clear();
		for (ClassDef c : d.getClasses())
			classes.put(c.getType().substring(1, c.getType().length() - 1), new ClassDefItem(c));
	}

	public void write(File f) throws IOException {
		DexFileFactory.writeDexFile(f.getPath(), dexFile());
	}

	private DexFile dexFile() {
		List<ClassDef> l = new ArrayList<ClassDef>();
		for (ClassDefItem c : classes.values())
			l.add(c.toClassDef());
		return new ImmutableDexFile(opcodes, l);
	}

	/**
	 * Renames the types that start with from (a type "La/b/C;" or a package "La/b/"), and every
	 * reference to them.
	 */
	public void renameType(String from, String to) {
		rewrite(s -> s.startsWith(from) ? to + s.substring(from.length()) : s);
	}

	/**
	 * The strings of the dex, sorted: types, names, source files and string constants.
	 */
	public List<String> strings() {
		TreeSet<String> s = new TreeSet<String>();
		rewrite(v -> {
			s.add(v);
			return v;
		});
		return new ArrayList<String>(s);
	}

	/**
	 * Changes each string old.get(k) into now.get(k) wherever the dex uses it.
	 */
	public void setStrings(List<String> old, List<String> now) {
		HashMap<String, String> m = new HashMap<String, String>();
		for (int k = 0; k < old.size(); k++)
			m.put(old.get(k), now.get(k));
		rewrite(v -> m.containsKey(v) ? m.get(v) : v);
	}

	private void rewrite(UnaryOperator<String> f) {
		read(new DexRewriter(new RewriterModule() {
			public Rewriter<String> getTypeRewriter(Rewriters r) {
				return new TypeRewriter() {
					protected String rewriteUnwrappedType(String s) {
						return f.apply(s);
					}
				};
			}

			public Rewriter<FieldReference> getFieldReferenceRewriter(Rewriters r) {
				Rewriter<String> t = r.getTypeRewriter();
				return v -> new ImmutableFieldReference(t.rewrite(v.getDefiningClass()), f.apply(v.getName()), t.rewrite(v.getType()));
			}

			public Rewriter<MethodReference> getMethodReferenceRewriter(Rewriters r) {
				Rewriter<String> t = r.getTypeRewriter();
				return v -> {
					List<String> p = new ArrayList<String>();
					for (CharSequence s : v.getParameterTypes())
						p.add(t.rewrite(s.toString()));
					return new ImmutableMethodReference(t.rewrite(v.getDefiningClass()), f.apply(v.getName()), p, t.rewrite(v.getReturnType()));
				};
			}

			public Rewriter<Instruction> getInstructionRewriter(Rewriters r) {
				return new InstructionRewriter(r) {
					public Instruction rewrite(Instruction i) {
						if (!(i instanceof ReferenceInstruction) || ((ReferenceInstruction) i).getReferenceType() != ReferenceType.STRING)
							return super.rewrite(i);
						ImmutableStringReference s = new ImmutableStringReference(f.apply(((StringReference) ((ReferenceInstruction) i).getReference()).getString()));
						int a = ((OneRegisterInstruction) i).getRegisterA();
						return i.getOpcode() == Opcode.CONST_STRING ? new ImmutableInstruction21c(i.getOpcode(), a, s) : new ImmutableInstruction31c(i.getOpcode(), a, s);
					}
				};
			}

			public Rewriter<EncodedValue> getEncodedValueRewriter(Rewriters r) {
				return new EncodedValueRewriter(r) {
					public EncodedValue rewrite(EncodedValue v) {
						return v instanceof StringEncodedValue ? new ImmutableStringEncodedValue(f.apply(((StringEncodedValue) v).getValue())) : super.rewrite(v);
					}
				};
			}
		}).getDexFileRewriter().rewrite(dexFile()));
		for (ClassDefItem c : classes.values())
			if (c.sourceFile != null)
				c.sourceFile = f.apply(c.sourceFile);
	}
}
