/*
 * Abstract base that keeps a name fixed once the constructor sets it.
 */
package svg;

public abstract class BorderStyleBase
{
	public final String name;

	public BorderStyleBase(String name)
	{
		this.name = name;
	}
}
