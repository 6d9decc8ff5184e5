/*
 * Chooses by kind which argument list readControl reads the stream with: kind 0 takes the label
 * list, and any other kind takes the image list.
 */
package svg;

import app.core.WordStream;

/**
 * A label (kind 0) or an image (kind 1).
 */
public final class ImageLabelControl extends AbstractField
{
	public final int kind;

	public ImageLabelControl(WordStream reader, int kind)
	{
		this.kind = kind;
		if (kind == 0)
		{
			readControl(reader, 4, 4, 4, 4, 4, 4, 0, 1, 4, 2, 2, 2, 2, 2);
		}
		else
		{
			readControl(reader, 4, 0, 0, 0, 4, 4, 1, 1, 1, 1, 0, 2, 1, 0, 4, 2);
		}
	}
}
