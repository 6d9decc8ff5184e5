/*
 * Stores a value under a key in any map through Map.put.
 */
package svg;

import java.util.Map;

public final class MapHelper
{
	public static <K, V> void put(Map<K, V> map, K key, V value)
	{
		map.put(key, value);
	}
}
