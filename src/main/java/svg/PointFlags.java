package svg;

/**
 * Marks which coordinates of a point lie beyond the shape's coordinate range.
 */
public class PointFlags
{
	public final boolean x;
	public final boolean y;

	public PointFlags(boolean x, boolean y)
	{
		this.x = x;
		this.y = y;
	}
}
