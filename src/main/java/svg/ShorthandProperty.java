/*
 * An abstract CSS shorthand. Subclasses list its longhand definitions, parse tokens into a
 * ShorthandValue and turn a ShorthandValue back into CSS text.
 */
package svg;

public abstract class ShorthandProperty
{
	public final String name;
	public final boolean inherited;

	public ShorthandProperty(String name, boolean inherited)
	{
		this.name = name;
		this.inherited = inherited;
	}

	public abstract LonghandDef[] getPropertyDefs();

	public abstract ShorthandValue parseShorthand(TokenList tokens, boolean allowAuto, boolean allowNone);

	public abstract CssText buildFontValue(ShorthandValue value);
}
