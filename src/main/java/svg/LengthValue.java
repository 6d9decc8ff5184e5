package svg;

import app.core.FieldCodec;

/**
 * A length in points, or a percentage when relative.
 */
public class LengthValue
{
	public final double value;
	public final boolean relative;

	public LengthValue(double value, boolean relative)
	{
		this.value = value;
		this.relative = relative;
	}

	/**
	 * Points below minimum are written as minimum; with asPercent a relative length keeps its
	 * percent sign, otherwise it is written as a plain number.
	 */
	public static String format(LengthValue length, double minimum, boolean asPercent)
	{
		if (length.relative)
			return FieldCodec.formatNumber((float)length.value, true) + (asPercent ? "%" : "");
		return FieldCodec.formatPoints(Math.max(length.value, minimum));
	}
}
