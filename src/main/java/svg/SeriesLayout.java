package svg;

/**
 * How a series line is laid out: its type (2 stacks), the number of points it spans and whether
 * it shows.
 */
public class SeriesLayout
{
	public int type;
	public int count;
	public boolean visible = true;

	public int getType()
	{
		return type;
	}

	public int getCount()
	{
		return count;
	}

	public boolean isVisible()
	{
		return visible;
	}
}
