package svg;

/**
 * Properties of a form control; one that was not read gets 0, the default of the integer ones.
 */
public final class PropertyBag extends PropertySet
{
	@Override
	public Object get(int key)
	{
		Object value = super.get(key);
		return value != null ? value : 0;
	}

	public void setBoolean(int key, boolean value)
	{
		put(key, value);
	}
}
