/*
 * Abstract matcher that tests element nodes and reports its type name, range and pattern.
 */
package svg;

public abstract class ValueMatcher
{
	public abstract boolean matches(ElementNode node, int callback);

	public abstract String getTypeName();

	public abstract MatchRange getRange();

	public abstract String toPatternString();
}
