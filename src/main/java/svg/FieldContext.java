package svg;

import java.util.HashMap;

/**
 * The field characters being written, by node index.
 */
public final class FieldContext
{
	public final HashMap<Integer, Anchor> open = new HashMap<>();

	public void push(int index, Anchor anchor)
	{
		open.put(index, anchor);
	}

	public void pop(int index)
	{
		open.remove(index);
	}
}
