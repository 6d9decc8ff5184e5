/*
 * A mutable holder of one double, set at construction and writable afterwards.
 */
package svg;

public class DoubleValue
{
	public double value;

	public DoubleValue(double value)
	{
		this.value = value;
	}
}
