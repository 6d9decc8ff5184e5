/*
 * Keeps attributes by name in insertion order.
 */
package svg;

import java.util.LinkedHashMap;

/**
 * An element's attributes by name.
 */
public class AttrSource
{
	public final LinkedHashMap<String, String> attributes = new LinkedHashMap<>();

	public String getAttribute(String name, String defaultValue)
	{
		String value = attributes.get(name);
		// A name that is absent, or mapped to null, gives defaultValue.
		return value != null ? value : defaultValue;
	}
}
