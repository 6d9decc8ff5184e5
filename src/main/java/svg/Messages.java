/*
 * Joins prefix and value; a null part reads as "null".
 */
package svg;

public final class Messages
{
	public static String concat(String prefix, String value)
	{
		return prefix + value;
	}
}
