package svg;

/**
 * A fraction: type 0 is stacked with a bar, 1 linear, 2 stacked without a bar, 3 skewed.
 */
public class FractionAtom extends SymbolAtom
{
	public int fractionType;

	public FractionAtom()
	{
		super(10);
	}

	public int getFractionType()
	{
		return fractionType;
	}
}
