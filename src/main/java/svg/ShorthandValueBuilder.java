package svg;

public class ShorthandValueBuilder
{
	public final AttributeSet values = new AttributeSet();

	/**
	 * Keeps a value already given for the same longhand.
	 */
	public void add(Attribute value)
	{
		values.putIfAbsent(value.name, value);
	}

	public void put(Attribute value)
	{
		values.add(value);
	}

	public ShorthandValue build()
	{
		return new ShorthandValue(values);
	}
}
