/*
 * A PropsRef that points at another PropsRef, held in the reassignable source field.
 */
package svg;

public class PropsCopy extends PropsRef
{
	public PropsRef source;

	public PropsCopy(PropsRef source)
	{
		this.source = source;
	}
}
