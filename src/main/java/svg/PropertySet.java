package svg;

import java.util.HashMap;
import java.util.Map;

/**
 * Properties by integer key.
 */
public class PropertySet
{
	public final HashMap<Integer, Object> values = new HashMap<>();

	public Object get(int key)
	{
		return values.get(key);
	}

	public void put(int key, Object value)
	{
		values.put(key, value);
	}

	public void clear()
	{
		values.clear();
	}

	public PropertySet copy()
	{
		PropertySet copy = new PropertySet();
		copy.values.putAll(values);
		return copy;
	}

	/**
	 * Takes every property of other except the one under skipKey (-1 skips none).
	 */
	public void merge(PropertySet other, int skipKey)
	{
		for (Map.Entry<Integer, Object> property : other.values.entrySet())
		{
			if (property.getKey() != skipKey)
			{
				values.put(property.getKey(), property.getValue());
			}
		}
	}
}
