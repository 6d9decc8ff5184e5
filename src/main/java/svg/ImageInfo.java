package svg;

import app.core.ImageInfoReader;

/**
 * The image of a shape: its data, and the link and bytes loaded from it for a linked image.
 */
public class ImageInfo
{
	public final ImageData imageData = new ImageData(this);
	public String link;
	public byte[] linkedBytes;

	public boolean isValid()
	{
		return imageData.bytes != null && imageData.bytes.length > 0;
	}

	public byte[] getBytes()
	{
		return imageData.bytes;
	}

	public boolean isLinked()
	{
		return link != null;
	}

	public byte[] getLinkedBytes()
	{
		return linkedBytes;
	}

	public Format getFormat()
	{
		return new Format(ImageInfoReader.detectFormat(imageData.bytes));
	}

	/**
	 * An image format code as ImageInfoReader detects it.
	 */
	public static final class Format
	{
		public final int code;

		public Format(int code)
		{
			this.code = code;
		}

		/**
		 * EMF, WMF, PICT, PDF and SVG are vector formats.
		 */
		public boolean isVector()
		{
			return code == 2 || code == 3 || code == 4 || code == 0x22 || code == 0x25;
		}
	}
}
