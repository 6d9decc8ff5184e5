/*
 * Walks an SVG node tree depth first. Each node becomes a text layout, a shape item of the current
 * frame, or a group whose children are processed inside it.
 */
package svg;

import app.core.ContentTypeMap;
import app.core.Item;
import app.core.Transform;

/**
 * Turns SVG elements into layout nodes of the session's current group.
 */
public final class ElementProcessor
{
	/**
	 * Elements that define paints rather than draw.
	 */
	public static final ContentTypeMap TYPES = new ContentTypeMap("pattern", "linearGradient", "radialGradient");

	public static void process(RenderSession session, SvgNode node)
	{
		// Paint definitions and unnamed nodes are skipped together with all of their children.
		if (TYPES.indexOf(node.tag) >= 0 || node.name.isEmpty())
			return;
		if ("text".equals(node.tag))
		{
			new TextLayout(session, null).layoutText(node);
			return;
		}
		int shape = ShapeConverter.shapeNames.indexOf(node.tag);
		// Only the names at indices 0 to 6 are drawn as shapes; any other name falls through to
		// grouping.
		if (shape >= 0 && shape <= 6)
		{
			Item item = ShapeConverter.readShape(session, node);
			if (item != null)
				session.currentFrame().add(item);
			return;
		}
		// The transform is set on the newly begun frame, and endGroup runs only after every child,
		// so it covers exactly those children.
		session.beginGroup(true);
		Transform transform = Properties.getTransform(session, node, "transform", null);
		if (transform != null)
			session.currentFrame().transform = transform;
		for (SvgNode child : node.children)
			process(session, child);
		session.endGroup();
	}
}
