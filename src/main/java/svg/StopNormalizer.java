package svg;

public final class StopNormalizer
{
	/**
	 * Radial stops run from the centre outwards; the result runs from the edge inwards, so the
	 * order is reversed and each offset becomes 1 - offset.
	 */
	public static ColorStop[] normalize(ColorStop[] stops)
	{
		ColorStop[] result = new ColorStop[stops.length];
		for (int i = 0; i < stops.length; i++)
		{
			ColorStop stop = stops[stops.length - 1 - i];
			result[i] = new ColorStop(stop.color, 1f - stop.offset);
		}
		return result;
	}
}
