/*
 * Loads the selected method's code off the UI thread. It picks the method from
 * ClassList.curClassDef's direct or virtual methods by MethodList.methodIndex, dumps it through
 * CodeParser into a StringBuilder, and passes that as msg.obj. If the method has no code or the
 * dump throws, noCode is set instead. A message is sent in every case, so the handler always runs
 * and dismisses its dialog.
 */
package app.prinotor;

import android.os.Handler;
import android.os.Message;

import bin.code.CodeParser;
import org.apache.commons.io.output.StringBuilderWriter;

final class CodeLoadThread extends Thread {
	final CodeEditor editor;
    CodeLoadThread(CodeEditor owner, Handler handler) {
		editor = owner;
		this.handler = handler;
	}

	public void run() {
		Message msg = new Message();
		editor.classDef = ClassList.curClassDef;
		if (MethodList.isDirectMethod)
			editor.method = editor.classDef.getClassData().getDirectMethods()[MethodList.methodIndex];
		else
			editor.method = editor.classDef.getClassData().getVirtualMethods()[MethodList.methodIndex];
		if (editor.method.code != null) {
			editor.parser = new CodeParser(editor.method.code);
			try {
				StringBuilder builder = new StringBuilder(4096);
				editor.parser.dump(new StringBuilderWriter(builder));
				msg.obj = builder;
			} catch (Exception e) {
				editor.noCode = true;
			}
		} else
			editor.noCode = true;
		handler.sendMessage(msg);
	}
	
	private final Handler handler;
}
