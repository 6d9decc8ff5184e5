package svg;

import app.core.PathCurve;

/**
 * A fill given to chart text, used while enabled.
 */
public class FillInfo
{
	public PathCurve fill;
	public boolean enabled = true;
}
