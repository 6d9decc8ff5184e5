package svg;

/**
 * A list level with its current number.
 */
public class Level
{
	public int number;
}
