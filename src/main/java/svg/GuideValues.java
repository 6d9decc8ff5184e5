package svg;

import java.util.HashMap;
import java.util.Objects;

/**
 * Property values by id. A value not set here comes from the defaults, when there are any.
 */
public class GuideValues implements Cloneable
{
	public HashMap<Integer, Object> values = new HashMap<>();

	public GuideValues getDefaults()
	{
		return null;
	}

	public Object getLocal(int id)
	{
		return values.get(id);
	}

	public Object getFallback(int id)
	{
		GuideValues defaults = getDefaults();
		return defaults == null || defaults == this ? null : defaults.getValue(id);
	}

	public Object getValue(int id)
	{
		Object value = getLocal(id);
		return value != null ? value : getFallback(id);
	}

	public Object get(int id)
	{
		return getValue(id);
	}

	public boolean has(int id)
	{
		return values.containsKey(id);
	}

	public void set(int id, Object value)
	{
		values.put(id, value);
	}

	public void setFlag(int id, boolean value)
	{
		set(id, value);
	}

	public void remove(int id)
	{
		values.remove(id);
	}

	public GuideValues copy()
	{
		try
		{
			GuideValues copy = (GuideValues) clone();
			copy.values = new HashMap<>(values);
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Two property sets are equal when they hold the same values, apart from the ignored ids.
	 * Other objects are compared with equals.
	 */
	public static boolean equal(Object first, Object second, int[] ignoredIds)
	{
		if (!(first instanceof GuideValues) || !(second instanceof GuideValues))
		{
			return Objects.equals(first, second);
		}
		HashMap<Integer, Object> a = new HashMap<>(((GuideValues) first).values);
		HashMap<Integer, Object> b = new HashMap<>(((GuideValues) second).values);
		if (ignoredIds != null)
		{
			for (int id : ignoredIds)
			{
				a.remove(id);
				b.remove(id);
			}
		}
		return a.equals(b);
	}
}
