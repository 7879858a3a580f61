/*
 * Turns one method's code into smali text and back: baksmali prints it, and the smali lexer,
 * parser and tree walker assemble it. dump prints the whole method, keeps its first line in header
 * and writes only the body. parse wraps edited text in a one-method class built from that saved
 * header, assembles it, and replaces the item's impl. parse reads header, so dump must run first
 * on the same instance.
 */
package bin.code;

import dex.item.CodeItem;
import dex.item.MethodItem;

import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.TokenSource;
import org.antlr.runtime.tree.CommonTreeNodeStream;
import org.jf.baksmali.Adaptors.ClassDefinition;
import org.jf.baksmali.Adaptors.MethodDefinition;
import org.jf.baksmali.BaksmaliOptions;
import org.jf.baksmali.formatter.BaksmaliWriter;
import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.immutable.ImmutableMethodImplementation;
import org.jf.dexlib2.writer.builder.DexBuilder;
import org.jf.smali.smaliFlexLexer;
import org.jf.smali.smaliParser;
import org.jf.smali.smaliTreeWalker;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * A method's code as smali text (baksmali), and the text back into the code (smali).
 */
public class CodeParser {
	/**
	 * Supplies the method, its class and the impl; dump reads impl and parse replaces it.
	 */
	private final CodeItem code;
	/**
	 * The first printed line with its newline, set by dump; null until dump has run.
	 */
	private String header;

	public CodeParser(CodeItem code) {
		this.code = code;
	}

	/**
	 * Writes the lines between the method's ".method" line and its ".end method".
	 */
	public void dump(Writer w) throws Exception {
		StringWriter s = new StringWriter();
		MethodItem m = code.method;
		// The method is printed inside a ClassDefinition of its own class, so its references print
		// with that class's context.
		new MethodDefinition(new ClassDefinition(new BaksmaliOptions(), m.cls.toClassDef()), m.toMethod(), code.impl).writeTo(new BaksmaliWriter(s));
		String t = s.toString();
		// a is the index just past the first newline; with no newline, indexOf gives -1 and a is
		// 0.
		int a = t.indexOf('\n') + 1;
		header = t.substring(0, a);
		// Writes from a up to the last ".end method", so the body keeps its own indentation and
		// final newline.
		w.write(t, a, t.lastIndexOf(".end method") - a);
		w.flush();
	}

	/**
	 * Assembles text, lines as dump wrote them, into the code.
	 */
	public void parse(String text) throws Exception {
		// One API level is used for the lexer, parser, walker and builder, so all four agree on
		// opcodes.
		int api = Opcodes.getDefault().api;
		// The saved header restores the method's signature. The ".class" and ".super" lines make
		// the text a whole file, so the result holds just this one method.
		smaliFlexLexer lexer = new smaliFlexLexer(new StringReader(".class " + code.method.cls.type + "\n.super Ljava/lang/Object;\n" + header + text + "\n.end method\n"), api);
		CommonTokenStream tokens = new CommonTokenStream((TokenSource) lexer);
		smaliParser parser = new smaliParser(tokens);
		parser.setApiLevel(api);
		CommonTreeNodeStream nodes = new CommonTreeNodeStream(parser.smali_file().getTree());
		// The walker reads token text through the node stream, so it needs the same token stream
		// the parser used.
		nodes.setTokenStream(tokens);
		smaliTreeWalker walker = new smaliTreeWalker(nodes);
		walker.setApiLevel(api);
		walker.setDexBuilder(new DexBuilder(Opcodes.forApi(api)));
		ClassDef c = walker.smali_file();
		// All three stages keep counting errors instead of throwing, so any count above zero
		// rejects the text before impl is touched.
		if (lexer.getNumberOfSyntaxErrors() + parser.getNumberOfSyntaxErrors() + walker.getNumberOfSyntaxErrors() > 0)
			throw new Exception("syntax error");
		// The class has one method, so the first one is taken, and its code is stored in immutable
		// form.
		code.impl = ImmutableMethodImplementation.of(c.getMethods().iterator().next().getImplementation());
	}
}
