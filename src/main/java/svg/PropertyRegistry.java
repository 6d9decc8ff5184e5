/*
 * Keeps a static table of font longhand definitions by name, filled once in the static
 * initializer. register replaces any earlier definition under the same name, and get returns null
 * for a name that was never registered.
 */
package svg;

import java.util.HashMap;

public final class PropertyRegistry
{
	public static final HashMap<String, PropertyDefinition> DEFINITIONS = new HashMap<>();

	static
	{
		register(new SimplePropertyDefinition("font-style", "normal", 0, "normal", "italic", "oblique"));
		register(new SimplePropertyDefinition("font-variant", "normal", 0, "normal", "small-caps"));
		register(new SimplePropertyDefinition("font-weight", "normal", 1 << 3, "normal", "bold", "bolder", "lighter"));
		// font-size takes its size keywords plus lengths and percentages (type bits 4 and 5), but
		// not bare numbers.
		register(new PropertyDefinition("font-size", "medium", new String[] { "xx-small", "x-small", "small", "medium", "large", "x-large", "xx-large", "smaller", "larger" }, 1 << 4 | 1 << 5, false));
		register(new PropertyDefinition("line-height", "normal", new String[] { "normal" }, 1 << 3 | 1 << 4 | 1 << 5, false));
		// font-family has no keywords of its own but, as a list, takes every remaining keyword,
		// string or operator token.
		register(new PropertyDefinition("font-family", "serif", new String[0], 1 | 1 << 1 | 1 << 2, true));
	}

	public static void register(PropertyDefinition definition)
	{
		DEFINITIONS.put(definition.name, definition);
	}

	public static PropertyDefinition get(String name)
	{
		return DEFINITIONS.get(name);
	}
}
