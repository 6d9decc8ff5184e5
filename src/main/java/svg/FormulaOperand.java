package svg;

/**
 * The text of a guide formula, such as "val 50000".
 */
public class FormulaOperand
{
	public final String text;

	public FormulaOperand(String text)
	{
		this.text = text;
	}
}
