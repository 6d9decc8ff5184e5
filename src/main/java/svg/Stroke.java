package svg;

import app.core.Border;
import app.core.Color2;

/**
 * The line a chart draws its connectors with.
 */
public class Stroke extends Border
{
	public Stroke(Color2 color, float width)
	{
		super(color, width);
	}
}
