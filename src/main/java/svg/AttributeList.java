package svg;

import app.core.IdTable;

/**
 * Attribute values by key. A shared list is copied by ensureWritable before it is changed.
 */
public class AttributeList extends IdTable<Object>
{
	public boolean shared;

	public void ensureWritable()
	{
		if (shared)
		{
			keys = keys.clone();
			values = values.clone();
			shared = false;
		}
	}

	public void removeAt(int index)
	{
		System.arraycopy(keys, index + 1, keys, index, count - index - 1);
		System.arraycopy(values, index + 1, values, index, count - index - 1);
		values[--count] = null;
		size = count;
	}
}
