/*
 * Stores name and value strings in a TableDirectory and forwards lookup, adding and iteration to
 * it.
 */
package svg;

import app.core.TableDirectory;
import java.util.Iterator;
import java.util.Map;

/**
 * Document variables by name, compared without case.
 */
public final class VariableCollection implements Iterable<Map.Entry<String, String>>
{
	public final TableDirectory<String> entries = new TableDirectory<>(false);

	@Override
	public Iterator<Map.Entry<String, String>> iterator()
	{
		// Iteration yields the directory's own entries in the directory's order.
		return entries.iterator();
	}

	public String get(String name)
	{
		return entries.get(name);
	}

	public void add(String name, String value)
	{
		entries.add(name, value);
	}
}
