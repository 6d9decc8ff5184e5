package svg;

/**
 * A line of a paragraph: its height and offset in 1/1000 points, and whether it is rotated.
 */
public class LineEntity extends LayoutEntity
{
	public int height;
	public int offset;
	public boolean rotated;

	public boolean isRotated()
	{
		return rotated;
	}
}
