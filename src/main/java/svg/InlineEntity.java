package svg;

/**
 * An entity laid out within a line: its top, bottom and height and the width available to it, in
 * 1/1000 points.
 */
public class InlineEntity extends LayoutEntity
{
	public int top;
	public int bottom;
	public int height;
	public int availableWidth;
	public boolean positionable = true;

	public int getTop()
	{
		return top;
	}

	public int getBottom()
	{
		return bottom;
	}

	public int getHeight()
	{
		return height;
	}

	public int getAvailableWidth()
	{
		return availableWidth;
	}

	public boolean allowsPositioning()
	{
		return positionable;
	}
}
