package svg;

/**
 * A vertex of a shape path whose coordinates may be formula results.
 */
public class PointDef
{
	public FormulaValue x;
	public FormulaValue y;
}
