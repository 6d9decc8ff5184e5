package svg;

import app.core.Rect2;

/**
 * The frame a shape is drawn in: its bounds once rendered, its origin and line width.
 */
public class ShapeFrame
{
	public final ShapeNode shape;
	public Rect2 bounds = Rect2.EMPTY;
	public long origin;
	public float lineWidth;

	public ShapeFrame(ShapeNode shape)
	{
		this.shape = shape;
		this.lineWidth = (float) shape.getLineWidth();
	}
}
