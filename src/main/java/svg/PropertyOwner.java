/*
 * deepClone returns the Object.clone copy and wraps a CloneNotSupportedException in
 * IllegalStateException.
 */
package svg;

public class PropertyOwner implements Cloneable
{
	public PropertyOwner deepClone()
	{
		try
		{
			return (PropertyOwner) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
