package svg;

/**
 * An inline node with run properties.
 */
public class Atom extends Node
{
	public final GuideValues runProperties = new GuideValues();

	public GuideValues getRunProperties()
	{
		return runProperties;
	}
}
