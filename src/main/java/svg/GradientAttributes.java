package svg;

import app.core.Transform;

/**
 * The geometry of an SVG gradient. A coordinate whose flag is set is a fraction of the painted
 * bounds; radial gradients keep the centre in x1, y1 and the focus in x2, y2.
 */
public class GradientAttributes
{
	public boolean isLinear;
	public float x1;
	public float y1;
	public float x2;
	public float y2;
	public float radius = 0.5f;
	public boolean x1Set;
	public boolean y1Set;
	public boolean x2Set;
	public boolean y2Set;
	public boolean radiusSet;
	public boolean userSpace;
	public int spread;
	public Transform transform;

	public boolean isAbsolute()
	{
		return userSpace;
	}

	/**
	 * Bounding-box gradients are laid out from the corners of the painted bounds.
	 */
	public boolean isCornerBased()
	{
		return !userSpace;
	}
}
