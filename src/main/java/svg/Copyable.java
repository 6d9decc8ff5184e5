/*
 * By default copy and duplicate both come down to deepCopy, and nothing is disabled.
 */
package svg;

public interface Copyable extends Cloneable
{
	Copyable deepCopy();

	default Copyable copy()
	{
		return deepCopy();
	}

	default Object duplicate()
	{
		return copy();
	}

	default boolean isDisabled()
	{
		return false;
	}
}
