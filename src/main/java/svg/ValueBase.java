/*
 * Abstract value whose subclasses implement copy, returning a ValueBase.
 */
package svg;

public abstract class ValueBase
{
	public abstract ValueBase copy();
}
