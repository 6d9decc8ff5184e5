package svg;

/**
 * One CSS declaration: a property name and its value.
 */
public class Attribute
{
	public final String name;
	public final StyleValue value;
	public final StyleValue values;

	public Attribute(String name, StyleValue value)
	{
		this.name = name;
		this.value = value;
		this.values = value;
	}

	public boolean hasType(int type)
	{
		Property first = value.first();
		return first != null && first.type == type;
	}
}
