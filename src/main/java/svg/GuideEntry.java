package svg;

/**
 * A named guide; derived guides are computed from other guides.
 */
public class GuideEntry
{
	public final String name;
	public final FormulaOperand formula;
	public final boolean derived;

	public GuideEntry(String name, FormulaOperand formula, boolean derived)
	{
		this.name = name;
		this.formula = formula;
		this.derived = derived;
	}
}
