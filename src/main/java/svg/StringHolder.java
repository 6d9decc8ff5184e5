/*
 * Holds a String in a public, reassignable text field, as a TypedValue constructed with 0.
 */
package svg;

public final class StringHolder extends TypedValue
{
	public String text;
	public StringHolder(String s)
	{
		super(0);
		text=s;
	}
}
