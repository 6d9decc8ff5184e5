package svg;

/**
 * A coordinate or parameter of a shape: a literal value, or the index of a formula when isFormula
 * is set; the formula indexes -1 and -2 stand for the width and the height.
 */
public class FormulaValue
{
	public int value;
	public boolean isFormula;

	public FormulaValue(int value)
	{
		this.value = value;
	}
}
