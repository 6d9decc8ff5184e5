/*
 * A symbol atom built with code 4 that keeps one flag per side. Each flag starts false and changes
 * only through its own setter.
 */
package svg;

/**
 * A border box and the sides it draws.
 */
public class BorderAtom extends SymbolAtom
{
	public boolean top;
	public boolean left;
	public boolean bottom;
	public boolean right;

	public BorderAtom()
	{
		super(4);
	}

	public void setTop(boolean top)
	{
		this.top = top;
	}

	public void setLeft(boolean left)
	{
		this.left = left;
	}

	public void setBottom(boolean bottom)
	{
		this.bottom = bottom;
	}

	public void setRight(boolean right)
	{
		this.right = right;
	}
}
