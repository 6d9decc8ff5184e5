/*
 * Holds one constant: the default ScaleMode, set to STRETCH.
 */
package svg;

import app.core.ScaleMode;

public final class ShapeScaling
{
	public static final ScaleMode DEFAULT = ScaleMode.STRETCH;
}
