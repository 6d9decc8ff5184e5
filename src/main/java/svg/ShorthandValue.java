package svg;

/**
 * Longhand values of a shorthand; RESET stands for a system font keyword.
 */
public class ShorthandValue
{
	public static final ShorthandValue RESET = new ShorthandValue(new AttributeSet());

	public final AttributeSet values;

	public ShorthandValue(AttributeSet values)
	{
		this.values = values;
	}
}
