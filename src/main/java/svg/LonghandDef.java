/*
 * Pairs a longhand property name with whether it is required.
 */
package svg;

public class LonghandDef
{
	public final String name;
	public final boolean required;

	public LonghandDef(String name, boolean required)
	{
		this.name = name;
		this.required = required;
	}
}
