/*
 * Builds a Property from a plain number, with 3 and null as its other arguments.
 */
package svg;

public class NumberValue extends Property
{
	public NumberValue(double value)
	{
		super(3, null, value);
	}
}
