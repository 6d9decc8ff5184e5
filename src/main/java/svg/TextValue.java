package svg;

/**
 * A text value in a language.
 */
public class TextValue extends CssValue
{
	public String value;
	public String lang;

	public TextValue()
	{
	}

	public TextValue(String value)
	{
		this.value = value;
	}

	/**
	 * Type 2 is a string.
	 */
	@Override
	public int getType()
	{
		return 2;
	}

	@Override
	public String getString()
	{
		return value;
	}

	public String toText()
	{
		return value;
	}
}
