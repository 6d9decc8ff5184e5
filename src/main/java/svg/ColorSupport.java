package svg;

import android.graphics.Bitmap;

public final class ColorSupport
{
	/**
	 * Up to 65536 colours fit 16-bit pixels; more need 32-bit ones.
	 */
	public static Bitmap.Config of(int colors)
	{
		return colors > 0 && colors <= 65536 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
	}
}
