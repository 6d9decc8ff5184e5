package svg;

public final class ShapeUtils
{
	/**
	 * Hidden shapes have the hidden flag or their visibility property (508) set to false.
	 */
	public static boolean isHidden(ShapeElement shape)
	{
		return shape.isHidden() || shape.guides != null && Boolean.FALSE.equals(shape.guides.get(508));
	}

	public static boolean isHiddenOrEmpty(ShapeElement shape)
	{
		return isHidden(shape) || shape.getDimensions() == 0L;
	}

	/**
	 * Maps a line cap (0 round, 1 square, 2 flat) to a Border cap (2 round, 1 square, 0 flat).
	 */
	public static int toLineJoin(int cap)
	{
		switch (cap)
		{
			case 0:
				return 2;
			case 1:
				return 1;
			default:
				return 0;
		}
	}
}
