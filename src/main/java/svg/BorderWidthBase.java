package svg;

/**
 * A CSS border width property of one side, by name.
 */
public abstract class BorderWidthBase
{
	public final String name;

	public BorderWidthBase(String name)
	{
		this.name = name;
	}
}
