/*
 * A base type whose subclasses report their kind as an int.
 */
package svg;

public abstract class TextStyleBase
{
	public abstract int getKind();
}
