package svg;

import app.core.LayoutNode;
import app.core.PathUtils;
import app.core.Rect2;

/**
 * Works out the bounds of a shape's layout: the resolved bounds and the same rounded outward.
 */
public abstract class LayoutBase
{
	public final LayoutNode layout;
	public final ShapeNode shape;
	public Rect2 bounds;
	public Rect2 outerBounds;

	public LayoutBase(LayoutNode layout, ShapeNode shape)
	{
		this.layout = layout;
		this.shape = shape;
	}

	/**
	 * The result widened to hold the frame turned by the shape's rotation about its centre.
	 */
	public static Rect2 adjust(Rect2 result, Rect2 frame, ShapeNode shape)
	{
		return Rect2.union(result, PathUtils.rotateBounds(frame, (float) shape.geometry.getRotation()));
	}

	public static Rect2 roundOut(Rect2 rect)
	{
		return Rect2.of((float) Math.floor(rect.x), (float) Math.floor(rect.y), (float) Math.ceil(rect.right), (float) Math.ceil(rect.bottom));
	}
}
