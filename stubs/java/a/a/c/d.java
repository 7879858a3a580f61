// Stand-in for the outside dex library: the kinds of an encoded value.
package a.a.c;

public enum d {
	VALUE_BYTE, VALUE_SHORT, VALUE_CHAR, VALUE_INT, VALUE_LONG, VALUE_FLOAT, VALUE_DOUBLE, VALUE_STRING, VALUE_BOOLEAN
}
