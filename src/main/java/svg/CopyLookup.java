/*
 * Returns what the value's copies map holds under the name.
 */
package svg;

public final class CopyLookup
{
	public static CopySet find(Value value, String name)
	{
		return value.copies.get(name);
	}
}
