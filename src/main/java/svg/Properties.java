package svg;

import app.core.Transform;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads typed values of SVG nodes. The get methods read the node itself; the resolve methods
 * fall back to the nearest ancestor that has the value.
 */
public final class Properties
{
	public static final Pattern TRANSFORM = Pattern.compile("(\\w+)\\s*\\(([^)]*)\\)");

	public static String valueOf(SvgNode node, String name)
	{
		String value = node.style.getValue(name);
		return value != null ? value : node.getAttributeValue(name);
	}

	public static String inheritedValueOf(SvgNode node, String name)
	{
		for (SvgNode current = node; current != null; current = current.getParent())
		{
			String value = valueOf(current, name);
			if (value != null)
				return value;
		}
		return null;
	}

	public static String getString(SvgNode node, String name, String defaultValue)
	{
		String value = node.getAttributeValue(name);
		return value != null ? value : defaultValue;
	}

	/**
	 * The first length of the value in pixels; a percentage is taken of the viewport height for
	 * y and height values, and of its width otherwise.
	 */
	public static double toLength(RenderSession session, String name, String text, double defaultValue)
	{
		if (text == null)
			return defaultValue;
		Property first = StyleValue.parse(text).first();
		if (first == null)
			return defaultValue;
		if (first.type == 5)
		{
			if (session == null || session.viewport == null)
				return first.value;
			boolean vertical = name.startsWith("y") || name.endsWith("y") || name.contains("height");
			return first.value / 100d * (vertical ? session.viewport.pixelHeight : session.viewport.pixelWidth);
		}
		double length = LengthParser.parseLength(first);
		return length == -Double.MAX_VALUE ? defaultValue : length;
	}

	public static double getDouble(RenderSession session, SvgNode node, String name, double defaultValue)
	{
		return toLength(session, name, valueOf(node, name), defaultValue);
	}

	public static float getFloat(RenderSession session, SvgNode node, String name, float defaultValue)
	{
		return (float)getDouble(session, node, name, defaultValue);
	}

	/**
	 * 1 when the node sets no opacity.
	 */
	public static float getOpacity(SvgNode node, String name)
	{
		double opacity = node.style.getOpacity(name);
		return opacity == -Double.MAX_VALUE ? 1f : (float)opacity;
	}

	public static Transform getTransform(RenderSession session, SvgNode node, String name, Transform defaultValue)
	{
		return parseTransform(valueOf(node, name), defaultValue);
	}

	/**
	 * Applies the listed transforms right to left, as SVG does.
	 */
	public static Transform parseTransform(String text, Transform defaultValue)
	{
		if (text == null)
			return defaultValue;
		Transform result = new Transform();
		Matcher matcher = TRANSFORM.matcher(text);
		boolean found = false;
		while (matcher.find())
		{
			float[] v = NumberListParser.parse(matcher.group(2), true);
			float a = v.length > 0 ? v[0] : 0f;
			float b = v.length > 1 ? v[1] : 0f;
			Transform step = new Transform();
			switch (matcher.group(1))
			{
				case "matrix":
					if (v.length < 6)
						continue;
					step = new Transform(v[0], v[1], v[2], v[3], v[4], v[5]);
					break;
				case "translate":
					step.translate(a, b);
					break;
				case "scale":
					step.scale(a, v.length > 1 ? b : a);
					break;
				case "rotate":
					step.translate(-b, v.length > 2 ? -v[2] : 0f);
					step.rotate(a, 1);
					step.translate(b, v.length > 2 ? v[2] : 0f, 1);
					break;
				case "skewX":
					step = new Transform(1f, 0f, (float)Math.tan(Math.toRadians(a)), 1f, 0f, 0f);
					break;
				case "skewY":
					step = new Transform(1f, (float)Math.tan(Math.toRadians(a)), 0f, 1f, 0f, 0f);
					break;
				default:
					continue;
			}
			result.multiply(step, 0);
			found = true;
		}
		return found ? result : defaultValue;
	}

	/**
	 * A gradient stop offset: a number or a percentage, clamped to 0..1.
	 */
	public static boolean parseOffset(String text, RenderSession session, FloatHolder result)
	{
		Property first = StyleValue.parse(text).first();
		if (first == null || first.type != 3 && first.type != 5)
			return false;
		result.value = (float)Math.max(0d, Math.min(1d, first.type == 5 ? first.value / 100d : first.value));
		return true;
	}

	/**
	 * A number or percentage divided by 100; -Double.MAX_VALUE when no ancestor sets it.
	 */
	public static double resolveDouble(SvgNode node, String name)
	{
		String text = inheritedValueOf(node, name);
		Property first = text == null ? null : StyleValue.parse(text).first();
		if (first == null || first.type != 3 && first.type != 5)
			return -Double.MAX_VALUE;
		return first.type == 5 ? first.value / 100d : first.value;
	}

	public static double resolveLength(RenderSession session, SvgNode node, String name, double defaultValue)
	{
		return toLength(session, name, inheritedValueOf(node, name), defaultValue);
	}

	public static float resolveFloat(RenderSession session, SvgNode node, String name, float defaultValue)
	{
		return (float)resolveLength(session, node, name, defaultValue);
	}

	/**
	 * Transforms are not inherited; each group applies its own.
	 */
	public static Transform resolveTransform(RenderSession session, SvgNode node, String name, Transform defaultValue)
	{
		return getTransform(session, node, name, defaultValue);
	}
}
