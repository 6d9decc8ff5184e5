package svg;

/**
 * A rectangle of formula values: the text rectangle of a custom geometry, or the insets of a text
 * frame.
 */
public class BoundsRect
{
	public FormulaValue left = new FormulaValue(0);
	public FormulaValue top = new FormulaValue(0);
	public FormulaValue right = new FormulaValue(0);
	public FormulaValue bottom = new FormulaValue(0);

	public FormulaValue getLeft()
	{
		return left;
	}

	public FormulaValue getRight()
	{
		return right;
	}
}
