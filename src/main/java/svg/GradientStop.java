/*
 * Holds a stop's position and value as ints. copy returns a new stop with both values.
 */
package svg;

public final class GradientStop
{
	public int position;
	public int value;

	public GradientStop(int position, int value)
	{
		this.position = position;
		this.value = value;
	}

	public int getPosition()
	{
		return position;
	}

	public GradientStop copy()
	{
		return new GradientStop(position, value);
	}
}
