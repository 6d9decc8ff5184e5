package svg;

/**
 * A number that may not be set.
 */
public class Any
{
	public double value;
	public boolean isSet;

	public void setValue(double value)
	{
		this.value = value;
		isSet = true;
	}

	public double getValue()
	{
		return value;
	}
}
