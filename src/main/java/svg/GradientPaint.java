package svg;

import app.core.Color2;
import app.core.Rect2;
import app.core.Transform;

/**
 * A linear gradient across bounds, from firstColor to secondColor unless stops are given.
 */
public class GradientPaint extends GradientBase
{
	public Rect2 bounds;
	public Color2 firstColor;
	public Color2 secondColor;
	public Transform transform;

	public GradientPaint(Rect2 bounds, Color2 firstColor, Color2 secondColor)
	{
		this.kind = 3;
		this.bounds = bounds;
		this.firstColor = firstColor;
		this.secondColor = secondColor;
	}
}
