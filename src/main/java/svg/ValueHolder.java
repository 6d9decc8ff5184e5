/*
 * A mutable holder for one double, read and written directly.
 */
package svg;

public class ValueHolder
{
	public double value;
}
