package svg;

import java.util.Stack;

/**
 * The open list levels of a list, outermost first.
 */
public class LevelStack
{
	public final Stack<Level> levels = new Stack<>();

	/**
	 * The innermost level on the stack, or a new level when the stack holds none.
	 */
	public Level current()
	{
		for (int i = levels.size() - 1; i >= 0; i--)
			if (levels.get(i) != null)
				return levels.get(i);
		return new Level();
	}
}
