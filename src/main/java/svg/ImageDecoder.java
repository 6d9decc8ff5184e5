package svg;

import app.core.ImageInfoReader;
import app.core.MiscMath;

public final class ImageDecoder
{
	/**
	 * The image bytes without a package wrapper; data of no known image format is rejected.
	 */
	public static byte[] decode(byte[] data)
	{
		byte[] bytes = MiscMath.unwrapPackageBytes(data);
		if (ImageInfoReader.detectFormat(bytes) == 0)
			throw new IllegalArgumentException("Unknown image format.");
		return bytes;
	}
}
