package svg;

import app.core.ContentTypeMap;
import app.core.Rect2;
import app.core.AttributeCursor;

public final class GradientDefaults
{
	public static final Rect2 DEFAULT_BOUNDS = new Rect2(0f, 0f, 1f, 1f);
	/**
	 * Entry 0 is the tag of gradient stops; the others are spreadMethod values.
	 */
	public static final ContentTypeMap SPREAD_METHODS = new ContentTypeMap("stop", "reflect", "repeat", "pad");

	/**
	 * The attribute's value, or current when it is absent. out.value is set when the value is a
	 * fraction of the painted bounds: a percentage, or any number in objectBoundingBox units.
	 */
	public static float resolveValue(RenderSession session, SvgNode node, String name, float current, AttributeCursor out)
	{
		String text = node.getAttributeValue(name);
		if (text == null || text.trim().isEmpty())
			return current;
		out.count++;
		text = text.trim();
		if (text.endsWith("%"))
		{
			out.value = true;
			return Float.parseFloat(text.substring(0, text.length() - 1)) / 100f;
		}
		out.value = !"userSpaceOnUse".equals(node.getAttribute("gradientUnits", ""));
		return out.value ? (float)Properties.toLength(null, name, text, current) : Properties.getFloat(session, node, name, current);
	}
}
