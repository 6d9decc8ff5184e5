package svg;

/**
 * A length in twips, or in percent when relative.
 */
public class Measure
{
	public final int value;
	public final boolean relative;

	public Measure(int value, boolean relative)
	{
		this.value = value;
		this.relative = relative;
	}

	public double toPoints()
	{
		return value / 20d;
	}
}
