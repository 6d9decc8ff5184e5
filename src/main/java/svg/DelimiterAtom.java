package svg;

/**
 * Delimiters around its arguments, and the separator between them; '\0' draws none.
 */
public class DelimiterAtom extends SymbolAtom
{
	public char left = '(';
	public char right = ')';
	public char separator = '|';

	public DelimiterAtom()
	{
		super(6);
	}

	public void setLeft(char left)
	{
		this.left = left;
	}

	public void setRight(char right)
	{
		this.right = right;
	}

	public void setSeparator(char separator)
	{
		this.separator = separator;
	}
}
