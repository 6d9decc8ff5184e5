package svg;

/**
 * Turns the presentational attributes of an element into style properties.
 */
public abstract class StyleHandler
{
	public abstract void applyListStyle(AttrSource source, StyleList list);
}
