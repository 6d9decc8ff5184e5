package svg;

import app.core.LayoutNode;
import app.core.Rect2;

/**
 * The layout drawn for a shape and its bounds, kept so the shape is drawn once.
 */
public class ShapeLayoutData
{
	public final LayoutNode layout;
	public final Rect2 bounds;

	public ShapeLayoutData(LayoutNode layout, Rect2 bounds)
	{
		this.layout = layout;
		this.bounds = bounds;
	}
}
