package svg;

import app.core.Color2;

/**
 * A colour given in one colour model; the subclass gives the model's values and how they become
 * a colour.
 */
public abstract class ColorSpec
{
	public double alpha = 1.0;

	public abstract int getDimension();

	public abstract Color2 createShape(ShapeSource source);

	public abstract ColorSpec copy();

	public void copyTo(ColorSpec target)
	{
		target.alpha = alpha;
	}

	@Override
	public boolean equals(Object other)
	{
		return other != null && other.getClass() == getClass() && ((ColorSpec) other).alpha == alpha;
	}

	@Override
	public int hashCode()
	{
		return getDimension() ^ Double.hashCode(alpha);
	}
}
