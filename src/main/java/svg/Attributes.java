/*
 * HashMap of named values. copy returns a shallow copy: a new map that shares the same value
 * objects.
 */
package svg;

import java.util.HashMap;

public final class Attributes extends HashMap<String, Object>
{
	public Attributes copy()
	{
		Attributes copy = new Attributes();
		copy.putAll(this);
		return copy;
	}
}
