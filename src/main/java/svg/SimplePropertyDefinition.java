package svg;

/**
 * A property whose initial value never depends on auto being allowed.
 */
public class SimplePropertyDefinition extends PropertyDefinition
{
	public SimplePropertyDefinition(String name, String initial, int types, String... keywords)
	{
		super(name, initial, keywords, types, false);
	}

	@Override
	public Attribute getInitialValue(boolean allowAuto)
	{
		return new Attribute(name, new StyleValue(Property.keyword(initial)));
	}
}
