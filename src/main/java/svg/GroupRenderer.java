package svg;

import app.core.LayoutNode;
import app.core.Rect2;
import app.core.Resources;
import java.util.Map;

/**
 * Draws a group shape: each child shape or group in turn, in one layout node. Nested groups get
 * the same resources and render mode, one level deeper.
 */
public class GroupRenderer
{
	public final Resources resources;
	public final int renderMode;
	public final int level;
	public final ShapeDecorator decorator;
	public final Map<ShapeNode, ShapeLayoutData> cache;

	public GroupRenderer(Resources resources, int renderMode, int level, ShapeDecorator decorator, Map<ShapeNode, ShapeLayoutData> cache)
	{
		this.resources = resources;
		this.renderMode = renderMode;
		this.level = level;
		this.decorator = decorator;
		this.cache = cache;
	}

	/**
	 * Sets the frame's bounds to the union of the children's bounds.
	 */
	public LayoutNode renderGroup(ShapeFrame frame, boolean snapshot)
	{
		LayoutNode group = new LayoutNode();
		Rect2 bounds = null;
		for (XmlElement child : frame.shape.children.items)
		{
			if (!(child instanceof ShapeNode))
				continue;
			ShapeNode shape = (ShapeNode) child;
			ShapeFrame childFrame = new ShapeFrame(shape);
			LayoutNode layout = shape.isGrouped()
				? new GroupRenderer(resources, renderMode, level + 1, null, cache).renderGroup(childFrame, snapshot)
				: new ShapeRenderer(null, shape.geometry, cache).renderShape(childFrame, snapshot);
			group.addChild(layout);
			bounds = bounds == null ? childFrame.bounds : Rect2.union(bounds, childFrame.bounds);
		}
		frame.bounds = bounds == null ? Rect2.EMPTY : bounds;
		if (decorator != null)
			decorator.decorate(group, frame.bounds);
		return group;
	}
}
