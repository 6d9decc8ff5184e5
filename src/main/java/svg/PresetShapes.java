package svg;

/**
 * Creates preset geometries by name, such as "blockArc".
 */
public final class PresetShapes
{
	public static FormulaTarget create(String name)
	{
		FormulaTarget target = new FormulaTarget();
		target.preset = name;
		return target;
	}
}
