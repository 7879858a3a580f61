package app.fileops;

// A lightweight string-tokenizer used to parse a line of "ls -l" output.
public final class LsLineParser
{
	private StringBuffer buffer;

	public LsLineParser(String line)
	{
		buffer = new StringBuffer(line);
	}

	// Removes leading spaces from the buffer
	private void skipSpaces()
	{
		int len = buffer.length(), i;
		// Deletes leading spaces one at a time from the front of the buffer.
		for (i = 0; i < len; i++)
			if (buffer.charAt(0) == ' ')
				buffer.deleteCharAt(0);
			else
				break;
	}

	// Get the next token, delimited by spaces
	public final String nextToken()
	{
		String next = null;
		skipSpaces();
		if (buffer.length() == 0)
			return null;
		int i = buffer.indexOf(" ");
		if (i == -1)
		{
			next = buffer.toString();
			// Empties the buffer after returning the last token.
			buffer.delete(0, buffer.length());
			buffer.trimToSize();
		}
		else
		{
			next = buffer.substring(0, i);
			buffer.delete(0, i);
		}
		return next;
	}

	public final char peekChar()
	{
		// An empty buffer reads as a space, which parseEntry treats as no entry type.
		if (buffer.length() > 0)
			return buffer.charAt(0);
		else
			return ' ';
	}

	//  Get the rest
	public final String remainder()
	{
		skipSpaces();
		String ret = buffer.toString();
		// As in nextToken, the buffer is emptied.
		buffer.delete(0, buffer.length());
		buffer.trimToSize();
		return ret;
	}

	//  Skip a character
	public final void skipChar()
	{
		if (buffer.length() != 0)
			buffer.deleteCharAt(0);
	}
}
