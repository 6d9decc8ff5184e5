package svg;

/**
 * A math zone in a math paragraph.
 */
public class Body extends SymbolAtom
{
	public Body()
	{
		super(0);
	}
}
