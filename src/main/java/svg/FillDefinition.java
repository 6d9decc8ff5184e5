package svg;

import app.core.Color2;
import app.core.GradientStop;

/**
 * The fill of a shape. type follows the fill kinds: 0 solid, 1 pattern, 2 texture, 3 picture, 4
 * and up gradients. image holds the pattern or picture bytes, angle the opacity or picture angle,
 * rotation the gradient angle, and stops the gradient colours.
 */
public class FillDefinition
{
	public int type;
	public boolean filled = true;
	public boolean rotated;
	public byte[] image;
	public Color2 source = Color2.WHITE;
	public int index;
	public double angle = 1.0;
	public double rotation;
	public GradientStop[] stops;

	public int getType()
	{
		return type;
	}

	public boolean isFilled()
	{
		return filled;
	}

	public boolean isRotated()
	{
		return rotated;
	}

	public byte[] getImage()
	{
		return image;
	}

	public Color2 getSource()
	{
		return source;
	}

	public int getIndex()
	{
		return index;
	}

	public double getAngle()
	{
		return angle;
	}

	public double getRotation()
	{
		return rotation;
	}
}
