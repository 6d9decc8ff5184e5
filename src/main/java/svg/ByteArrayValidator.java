package svg;

import app.core.LayoutNode;
import app.core.Rect2;

/**
 * The bounds worked out for a layout, and the same rounded outward.
 */
public class ByteArrayValidator
{
	public final LayoutNode layout;
	public Rect2 bounds;
	public Rect2 outerBounds;

	public ByteArrayValidator(LayoutNode layout)
	{
		this.layout = layout;
	}
}
