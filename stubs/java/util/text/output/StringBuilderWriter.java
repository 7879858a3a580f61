// Stand-in for the outside text-output library: a Writer that appends to a StringBuilder.
package util.text.output;

import java.io.Writer;

public final class StringBuilderWriter extends Writer {
	private final StringBuilder sb;

	public StringBuilderWriter(StringBuilder sb) {
		this.sb = sb;
	}

	@Override
	public void write(char[] buf, int off, int len) {
		sb.append(buf, off, len);
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() {
	}
}
