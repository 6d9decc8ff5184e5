/*
 * copy returns clone(), turning CloneNotSupportedException into an IllegalStateException.
 */
package svg;

public class FormatBase implements Cloneable
{
	public FormatBase copy()
	{
		try
		{
			return (FormatBase) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
