package svg;

/**
 * A math paragraph.
 */
public class Root extends SymbolAtom
{
	public Root()
	{
		super(1);
	}
}
