package svg;

/**
 * An angle in 60000ths of a degree, so 5400000 is a right angle.
 */
public final class Angle
{
	public double value;

	public Angle()
	{
	}

	public Angle(double value)
	{
		this.value = value;
	}

	public double toDegrees()
	{
		return value / 60000.0;
	}

	/**
	 * The angle in degrees brought into [0, 360).
	 */
	public double getDegrees()
	{
		double degrees = toDegrees() % 360.0;
		return degrees < 0 ? degrees + 360.0 : degrees;
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof Angle && ((Angle) other).value == value;
	}

	@Override
	public int hashCode()
	{
		return Double.hashCode(value);
	}
}
