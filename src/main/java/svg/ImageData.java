package svg;

/**
 * The bytes of a shape's image, kept by the image info they come from.
 */
public class ImageData
{
	public final ImageInfo source;
	public byte[] bytes;

	public ImageData(ImageInfo source)
	{
		this.source = source;
	}

	public ImageInfo getSource()
	{
		return source;
	}

	public void set(byte[] bytes)
	{
		this.bytes = bytes;
	}
}
