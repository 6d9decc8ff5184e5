package svg;

/**
 * The properties of a math object of the given type, such as 8 for an argument, 11 and 12 for
 * the denominator and numerator of a fraction.
 */
public class SymbolAtom
{
	public final int objectType;

	public SymbolAtom(int objectType)
	{
		this.objectType = objectType;
	}

	public int getObjectType()
	{
		return objectType;
	}

	public int getPartType()
	{
		return objectType;
	}
}
