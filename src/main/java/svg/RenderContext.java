/*
 * Extends the core render options with the bitmap pixel config, antialiasing, clipping and
 * resolution; dpi starts at 96 and clipping is on.
 */
package svg;

import android.graphics.Bitmap;
import app.core.RenderOptions;

/**
 * Options for rendering content into a bitmap.
 */
public class RenderContext extends RenderOptions
{
	public final Bitmap.Config colors;
	public boolean antialias;
	public boolean useClip = true;
	public float dpi = 96.0f;

	public RenderContext(Bitmap.Config colors)
	{
		this.colors = colors;
	}

	public void setDpi(float dpi)
	{
		this.dpi = dpi;
	}
}
