/*
 * Insertion-ordered map of declarations by property name.
 */
package svg;

import java.util.LinkedHashMap;

/**
 * Declarations by property name.
 */
public class AttributeSet extends LinkedHashMap<String, Attribute>
{
	public Attribute find(String name)
	{
		return get(name);
	}

	public void add(Attribute attribute)
	{
		// A later declaration with the same name replaces the earlier one but keeps its original
		// position in the order.
		put(attribute.name, attribute);
	}
}
