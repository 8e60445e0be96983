// Stand-in for the string-escape helper (obfuscated name a.a.a.a.w): c() unescapes Java/JSON
// string escapes through commons-text.
package a.a.a.a;

import org.apache.commons.text.StringEscapeUtils;

public class w {
	public static String c(String text) {
		return StringEscapeUtils.unescapeJava(text);
	}
}
