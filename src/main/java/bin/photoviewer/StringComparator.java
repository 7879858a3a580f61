/*
 * Orders objects by casting both to String and comparing them case-insensitively; a non-String
 * argument throws ClassCastException.
 */
package bin.photoviewer;

import java.util.Comparator;

/**
 * Case-insensitive string comparator.
 */
public class StringComparator implements Comparator {

	public int compare(Object arg0, Object arg1) {
		return compare((String) arg0, (String) arg1);
	}

	public int compare(String arg0, String arg1) {
		return arg0.compareToIgnoreCase(arg1);
	}
}
