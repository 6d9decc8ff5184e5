/*
 * Mutable holder for one float, read and written through its field.
 */
package svg;

public class FloatHolder
{
	public float value;

	public FloatHolder(float value)
	{
		this.value = value;
	}
}
