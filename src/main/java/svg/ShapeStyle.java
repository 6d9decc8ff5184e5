package svg;

/**
 * How a shape's line is drawn: its fill type, pattern bytes and background, cap, compound count
 * and dash type.
 */
public class ShapeStyle implements Cloneable
{
	public int lineType;
	public byte[] pattern;
	public int index;
	public int cap;
	public int dashCount;
	public int dashType;

	public int getLineType()
	{
		return lineType;
	}

	public byte[] getPattern()
	{
		return pattern;
	}

	public int getIndex()
	{
		return index;
	}

	public int getCap()
	{
		return cap;
	}

	public int getDashCount()
	{
		return dashCount;
	}

	public int getDashType()
	{
		return dashType;
	}

	public ShapeStyle copy()
	{
		try
		{
			return (ShapeStyle) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
