package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *  Hand-coded interning pool with eviction of the oldest entries
 */
public final class InternPool extends LinkedHashMap<String, String>
{
	public static final InternPool instance = new InternPool();

	private static final int MAX_CAPACITY = 660;

	public InternPool()
	{
		// With accessOrder false, insertion order is kept, so eviction drops the oldest insert,
		// not the least recently used entry.
		super(64, 0.6666f, false);
	}

	/**
	 * If interned value is already in pool, return it. Else, add the interned value to the pool and then return it.
	 */
	public final String intern(String string)
	{
		String value = null;
		synchronized(this){value = get(string);}
		// Two threads may both miss and both put. String.intern gives both the same instance.
		if(value==null)
		{
			value = string.intern();
			synchronized(this){put(value, value);}
		}
		return value;
	}

	@Override
	public final boolean removeEldestEntry(Map.Entry<String,String> eldest)
	{
		// Keeps the pool at no more than 660 entries.
		return size()>MAX_CAPACITY;
	}
}
