package svg;

public final class BarPlacement
{
	/**
	 * Moves from first toward second by amount out of whole: 0 gives first, whole gives second.
	 */
	public static float blend(int amount, float whole, float first, float second)
	{
		return first + (second - first) * amount / whole;
	}
}
