/*
 * Static helpers that read font offsets and adjust fraction nodes and parts in place: their
 * spacing, bounds, baseline and padding.
 */
package svg;

import app.core.MeasuredFont;
import app.core.Rect2;

/**
 * Spacing and placement rules of math layout.
 */
public final class MathLayoutUtils
{
	/**
	 * A thin space as a share of the em; an em of 12 gives a space of about 2.0.
	 */
	public static final float THIN_SPACE = 0.1667F;

	/**
	 * The scale of a compact part: the ascent as a share of the line height.
	 */
	public static float getHorizontalOffset(MeasuredFont font)
	{
		// For example, a height of 9 over a line height of 12 gives 0.75.
		return font.getHeight() / font.getLineHeight();
	}

	public static float getVerticalOffset(MeasuredFont font)
	{
		// Half the font depth: a depth of 3 gives 1.5.
		return font.getDepth() / 2.0F;
	}

	public static boolean isNested(FractionNode node)
	{
		// True when findAncestor(10) returns any ancestor.
		return node.findAncestor(10) != null;
	}

	public static boolean isInScript(FractionNode node)
	{
		return node.isSmall();
	}

	public static boolean hasSpacing(FractionNode node)
	{
		// Only a space above zero counts; a zero or negative space does not.
		return node.spaceBefore > 0.0F || node.spaceAfter > 0.0F;
	}

	public static void addLeadingSpacing(FractionNode node)
	{
		node.spaceBefore = node.metrics.getEmSize() * THIN_SPACE;
	}

	public static void addTrailingSpacing(FractionNode node)
	{
		node.spaceAfter = node.metrics.getEmSize() * THIN_SPACE;
		// Only the trailing space widens the bounds; addLeadingSpacing stores its space but leaves
		// the bounds as they are.
		node.bounds = new Rect2(node.bounds.x, node.bounds.y, node.bounds.width + node.spaceAfter, node.bounds.height);
	}

	/**
	 * Rounds the baseline to a whole point.
	 */
	public static void adjustBaseline(FractionNode node)
	{
		// Math.round on a float yields an int that is stored back, so 3.5 becomes 4 and -3.5
		// becomes -3.
		node.baseline = Math.round(node.baseline);
	}

	public static void setPadding(FractionPart part, float left, float top, float right, float bottom)
	{
		// x and y stay put while the size grows by the padding: a width of 10 with left 1 and
		// right 2 becomes 13, and the baseline grows by top.
		part.bounds = new Rect2(part.bounds.x, part.bounds.y, part.bounds.width + left + right, part.bounds.height + top + bottom);
		part.baseline += top;
	}

	public static void setVerticalPadding(FractionPart part, float top, float bottom)
	{
		setPadding(part, 0.0F, top, 0.0F, bottom);
	}
}
