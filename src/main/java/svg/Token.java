/*
 * Holds one int tag that is fixed at construction.
 */
package svg;

public final class Token
{
	public final int tag;

	public Token(int tag)
	{
		this.tag = tag;
	}
}
