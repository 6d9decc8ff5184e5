/*
 * Collects named guides. add builds each entry through the shared factory, which wraps the formula
 * text in a FormulaOperand, and appends it to entries only.
 */
package svg;

import java.util.ArrayList;

/**
 * The adjust values (entries) and guide formulas of a geometry.
 */
public class GuideList
{
	public final ArrayList<GuideEntry> entries = new ArrayList<>();
	public final ArrayList<GuideEntry> formulas = new ArrayList<>();
	public final Factory factory = new Factory();
	/**
	 * This is the same Factory object as factory, so both fields share one instance.
	 */
	public final Factory entryFactory = factory;

	public void add(String name, String formula, boolean derived)
	{
		// The factory takes the formula before the name, the reverse of add's argument order.
		entries.add(factory.createGuide(formula, name, derived));
	}

	public static final class Factory
	{
		public GuideEntry createGuide(String formula, String name, boolean derived)
		{
			return new GuideEntry(name, new FormulaOperand(formula), derived);
		}

		public GuideEntry createEntry(String formula, String name, boolean derived)
		{
			return createGuide(formula, name, derived);
		}
	}
}
