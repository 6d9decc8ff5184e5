package svg;

import app.core.ShapeAnchor;

/**
 * Places a geometry in a frame.
 */
public class FormulaAnchor extends ShapeAnchor
{
	public final FormulaTarget shape;
	public final Frame frame;

	public FormulaAnchor(FormulaTarget shape, Frame frame)
	{
		this.shape = shape;
		this.frame = frame;
	}
}
