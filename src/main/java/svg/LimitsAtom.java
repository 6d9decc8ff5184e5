package svg;

/**
 * An n-ary operator such as an integral: its symbol, limit placement type and whether the
 * limits sit under and over it (flag).
 */
public class LimitsAtom extends SymbolAtom
{
	public char symbol = '\u222b';
	public int type;
	public boolean flag;

	public LimitsAtom()
	{
		super(21);
	}

	public void setSymbol(char symbol)
	{
		this.symbol = symbol;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setFlag(boolean flag)
	{
		this.flag = flag;
	}
}
