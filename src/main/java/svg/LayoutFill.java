package svg;

import config.Options;

/**
 * The area being laid out; leftId and rightId are the items of its left and right edge.
 */
public final class LayoutFill
{
	public LayoutItem leftId = new LayoutItem();
	public LayoutItem rightId = new LayoutItem();
	public LayoutOptions options = new LayoutOptions();

	public static final class LayoutOptions
	{
		public Options settings = new Options();
	}
}
