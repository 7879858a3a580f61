// Stand-in for the outside text-escape library: undoes JSON backslash escapes through commons-text.
package lib.text.escape;

import org.apache.commons.text.StringEscapeUtils;

public final class Unescaper {

	public static String unescape(String s) {
		return StringEscapeUtils.unescapeJson(s);
	}
}
