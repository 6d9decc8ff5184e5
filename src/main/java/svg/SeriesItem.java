package svg;

import app.core.Color2;

/**
 * The line of a shape: its colour, opacity and join type (0 round, 1 bevel, 2 miter).
 */
public class SeriesItem
{
	public ShapeNode owner;
	public Color2 color = Color2.BLACK;
	public double alpha = 1.0;
	public int joinType;

	public Color2 getColor()
	{
		return color;
	}

	public double getAlpha()
	{
		return alpha;
	}

	public int getJoinType()
	{
		return joinType;
	}
}
