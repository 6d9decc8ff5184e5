package svg;

import app.core.LinearGradient;
import app.core.Paint;
import app.core.PathUtils;
import app.core.Rect2;
import app.core.SolidPaint;
import app.core.Transform;

public final class PaintMapper
{
	/**
	 * A copy of the paint fitted to the bounds: a gradient spans them, turned by angle degrees
	 * about their centre, and a solid paint becomes fixed.
	 */
	public static Paint map(Paint paint, Rect2 bounds, int angle)
	{
		Paint mapped = paint.resolve();
		if (mapped instanceof LinearGradient)
		{
			LinearGradient gradient = (LinearGradient)mapped;
			gradient.bounds = bounds;
			if (angle != 0)
			{
				gradient.transform = new Transform();
				gradient.transform.preRotate(angle, PathUtils.getCenter(bounds));
			}
		}
		else if (mapped instanceof SolidPaint)
			((SolidPaint)mapped).fixed = true;
		return mapped;
	}
}
