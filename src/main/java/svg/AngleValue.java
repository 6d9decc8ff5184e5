package svg;

/**
 * The rotation of an anchored shape, in 60000ths of a degree.
 */
public class AngleValue
{
	public final double value;

	public AngleValue(double value)
	{
		this.value = value;
	}

	public static Angle from(double value)
	{
		return new Angle(value);
	}
}
