package svg;

/**
 * A phantom: space for its content without showing it.
 */
public class SimpleAtom extends SymbolAtom
{
	public SimpleAtom()
	{
		super(22);
	}
}
