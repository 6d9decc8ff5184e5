/*
 * Measures a layout node's bounds with a new BoundsCalculator, passing on the pen and hidden
 * flags.
 */
package svg;

import app.core.BoundsCalculator;
import app.core.LayoutNode;
import app.core.Rect2;

public final class TextBounds
{
	public static Rect2 measureBounds(boolean includePen, boolean includeHidden, LayoutNode node)
	{
		return new BoundsCalculator(includePen, includeHidden).measure(node);
	}
}
