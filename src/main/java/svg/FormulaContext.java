package svg;

import app.core.IdTable;

/**
 * Turns a shape's formulas into guides: sources are the formulas, guideIndices maps a formula index
 * to the id of the guide made for it, and nextGuideId names the next added guide.
 */
public class FormulaContext
{
	public FormulaSource[] sources;
	public IdTable<Integer> guideIndices = new IdTable<>();
	public int nextGuideId;

	public static String guideName(int id)
	{
		return "gd" + id;
	}

	/**
	 * Puts the formula at index, and the formulas it refers to, into parts by index; from is read in
	 * place of sources when set.
	 */
	public void collect(FormulaSource[] from, IdTable<FormulaOperand> parts, int index, int depth)
	{
		FormulaSource[] list = from != null ? from : sources;
		if (depth > list.length || parts.containsKey(index))
			return;
		FormulaSource source = list[index];
		StringBuilder text = new StringBuilder(source.operator);
		for (FormulaValue argument : source.arguments)
		{
			text.append(' ');
			if (argument.isFormula && argument.value < 0)
				text.append(argument.value == -1 ? "w" : "h");
			else if (argument.isFormula)
			{
				text.append(guideName(argument.value));
				collect(list, parts, argument.value, depth + 1);
			}
			else
				text.append(argument.value);
		}
		parts.put(index, new FormulaOperand(text.toString()));
	}
}
