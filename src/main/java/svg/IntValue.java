/*
 * Wraps one int in a holder whose value is fixed at construction.
 */
package svg;

public final class IntValue
{
	public final int value;

	public IntValue(int value)
	{
		this.value = value;
	}
}
