/*
 * Measures a clip path's bounds by wrapping it in an item for BoundsCalculator.
 */
package svg;

import app.core.BoundsCalculator;
import app.core.ClipPath;
import app.core.Item;
import app.core.Rect2;

public final class MatrixOwnerHelper
{
	public static Rect2 boundsOf(ClipPath path)
	{
		return new BoundsCalculator(false, false).computeBounds(new Item(path));
	}
}
