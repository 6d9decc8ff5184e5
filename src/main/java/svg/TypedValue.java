/*
 * Holds an int type; the constructor with no arguments leaves it 0.
 */
package svg;

public abstract class TypedValue
{
	public int type;

	public TypedValue()
	{
	}

	public TypedValue(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}
}
