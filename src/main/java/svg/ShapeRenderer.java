package svg;

import app.core.LayoutNode;
import app.core.Rect2;
import java.util.Map;

/**
 * Draws a single shape, taking the drawing from the cache when a snapshot of it is kept there.
 */
public class ShapeRenderer
{
	public final ShapeDecorator decorator;
	public final ShapeNode.GeometryInfo geometry;
	public final Map<ShapeNode, ShapeLayoutData> cache;

	public ShapeRenderer(ShapeDecorator decorator, ShapeNode.GeometryInfo geometry, Map<ShapeNode, ShapeLayoutData> cache)
	{
		this.decorator = decorator;
		this.geometry = geometry;
		this.cache = cache;
	}

	/**
	 * Sets the frame's bounds to those of the drawing: the measured bounds, or the extent of the
	 * geometry in points when nothing was measured. A snapshot is kept in the cache.
	 */
	public LayoutNode renderShape(ShapeFrame frame, boolean snapshot)
	{
		ShapeLayoutData data = snapshot ? cache.get(frame.shape) : null;
		if (data == null)
		{
			LayoutNode layout = new LayoutNode();
			Rect2 bounds = ShapeLayout.computeBounds(layout, frame.shape).bounds;
			if (bounds.isEmpty())
			{
				Frame extent = geometry.getExtent();
				bounds = new Rect2(0, 0, (float) (extent.width / 12700), (float) (extent.height / 12700));
			}
			data = new ShapeLayoutData(layout, bounds);
			if (snapshot)
				cache.put(frame.shape, data);
		}
		frame.bounds = data.bounds;
		if (decorator != null)
			decorator.decorate(data.layout, data.bounds);
		return data.layout;
	}
}
