package svg;

import app.core.ObjectMap;

/**
 * Collects property values by their index in CssPropertyTable.PROPERTY_NAMES.
 */
public class PropertyWriter
{
	public final ObjectMap<String> values = new ObjectMap<>(0);

	public void set(int property, String value)
	{
		values.put(property, value);
	}
}
