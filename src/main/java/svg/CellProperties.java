/*
 * Four plain fields with no logic; they are false or zero until set.
 */
package svg;

public class CellProperties
{
	public boolean continued;
	public int layoutMode;
	public int spanMode;
	public int verticalMerge;
}
