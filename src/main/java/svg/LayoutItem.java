/*
 * Holds one solved position with fixed and valid flags. Setters write the coordinates, and reset
 * returns all fields except id and owner to their starting values.
 */
package svg;

/**
 * A position solved by layout constraints; an infinite coordinate is not yet constrained.
 */
public class LayoutItem
{
	public int id;
	public LayoutFill owner;
	/**
	 * Positive infinity marks an axis that no constraint has set yet; reset restores this for both
	 * axes.
	 */
	public float x = Float.POSITIVE_INFINITY;
	public float y = Float.POSITIVE_INFINITY;
	public boolean fixed;
	public boolean valid = true;

	public LayoutFill getOwner()
	{
		return owner;
	}

	public float getX()
	{
		return x;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	public float getY()
	{
		return y;
	}

	public void setY(float y)
	{
		this.y = y;
	}

	public boolean isFixed()
	{
		return fixed;
	}

	public void setFixed(boolean fixed)
	{
		this.fixed = fixed;
	}

	public void invalidate()
	{
		valid = false;
	}

	public void reset()
	{
		x = Float.POSITIVE_INFINITY;
		y = Float.POSITIVE_INFINITY;
		fixed = false;
		valid = true;
	}
}
