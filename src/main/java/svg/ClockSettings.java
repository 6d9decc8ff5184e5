package svg;

import app.core.RenderOptions;

/**
 * Options for rendering to an image; format 101 is PNG.
 */
public class ClockSettings extends RenderOptions
{
	public final int format;

	public ClockSettings(int format)
	{
		this.format = format;
	}
}
