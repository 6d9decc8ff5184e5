package svg;

import app.core.IdTable;
import java.util.HashMap;

/**
 * Hands out consecutive ids, starting at first, and records what each id stands for in table.
 * Also keeps a stack of list levels per list key.
 */
public final class IdAllocator
{
	public int next;
	public IdTable<Object> table = new IdTable<>();
	public HashMap<String, LevelStack> levels;

	public IdAllocator(int first, HashMap<String, LevelStack> levels)
	{
		this.next = first;
		this.levels = levels == null ? new HashMap<>() : levels;
	}

	public static String makeId(int id)
	{
		return "Note" + id;
	}

	public LevelStack levelsFor(String key)
	{
		LevelStack stack = levels.get(key);
		if (stack == null)
		{
			stack = new LevelStack();
			levels.put(key, stack);
		}
		return stack;
	}
}
