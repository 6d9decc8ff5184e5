/*
 * A gradient stop whose colour and offset are set in the constructor.
 */
package svg;

import app.core.Color2;
import app.core.GradientStop;

public class ColorStop extends GradientStop
{
	public ColorStop(Color2 color, float offset)
	{
		this.color = color;
		this.offset = offset;
	}
}
