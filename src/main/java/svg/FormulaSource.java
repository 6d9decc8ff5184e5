package svg;

/**
 * A shape formula: a guide operator such as "+-" or "?:" and its arguments.
 */
public class FormulaSource
{
	public String operator;
	public FormulaValue[] arguments;
}
