package svg;

/**
 * A radical; single hides its degree.
 */
public class CasesAtom extends SymbolAtom
{
	public boolean single;

	public CasesAtom()
	{
		super(23);
	}

	public void setSingle(boolean single)
	{
		this.single = single;
	}
}
