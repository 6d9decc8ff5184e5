package svg;

import app.core.PathCurve;

/**
 * A gradient paint: its colour stops and how it continues past them (0 pads, 3 reflects).
 */
public class GradientBase extends PathCurve
{
	public int spread;
	public ColorStop[] stops = new ColorStop[0];
}
