package svg;

import app.core.Border;
import app.core.Color2;
import app.core.Item;
import app.core.LayoutNode;
import app.core.Rect2;

/**
 * Draws the border of a shape entity that has one.
 */
public class ShapeDecorator
{
	public final ShapeEntity entity;
	public RenderOptions options;

	public ShapeDecorator(ShapeEntity entity)
	{
		this.entity = entity;
	}

	/**
	 * Adds a frame around the bounds, as wide as the entity's line width.
	 */
	public void decorate(LayoutNode layout, Rect2 bounds)
	{
		Item frame = Item.fromRect(bounds);
		frame.stroke = new Border(Color2.BLACK, Math.max(entity.getLineWidth() / 1000.F, 0.75F));
		layout.addChild(frame);
	}
}
