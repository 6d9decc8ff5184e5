package svg;

import java.util.Comparator;

/**
 * Orders variable names without case, as documents store them.
 */
public final class VariableNameComparer implements Comparator<String>
{
	public static final VariableNameComparer INSTANCE = new VariableNameComparer();

	@Override
	public int compare(String first, String second)
	{
		return first.compareToIgnoreCase(second);
	}
}
