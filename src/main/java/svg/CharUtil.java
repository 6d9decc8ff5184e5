/*
 * Tests one character against five whitespace strings: space, tab, newline, carriage return and
 * form feed.
 */
package svg;

import app.core.ContentTypeMap;

public final class CharUtil
{
	public static final ContentTypeMap whitespace = new ContentTypeMap(" ", "\t", "\n", "\r", "\f");

	public static boolean isWhitespace(char c)
	{
		return whitespace.indexOf(String.valueOf(c)) >= 0;
	}
}
