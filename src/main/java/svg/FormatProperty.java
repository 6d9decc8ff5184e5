package svg;

/**
 * A formatting property; properties of the same type are compared by their values.
 */
public abstract class FormatProperty
{
	public abstract int getPropertyType();

	public abstract FormatProperty cloneProperty();

	@Override
	public boolean equals(Object other)
	{
		return other instanceof FormatProperty && ((FormatProperty) other).getPropertyType() == getPropertyType();
	}

	@Override
	public int hashCode()
	{
		return getPropertyType();
	}
}
