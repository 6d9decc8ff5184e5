package svg;

/**
 * The formatting of a series or of one of its points, and the plot it is drawn on.
 */
public class ColorTable
{
	public Style value = new Style();
	public PlotArea axis = new PlotArea();

	public Style getValue()
	{
		return value;
	}

	public PlotArea getAxis()
	{
		return axis;
	}
}
