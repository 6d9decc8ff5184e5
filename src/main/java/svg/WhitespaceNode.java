/*
 * Whitespace with a flag that tells whether it is significant.
 */
package svg;

public class WhitespaceNode
{
	public boolean significant;

	public boolean isSignificant()
	{
		return significant;
	}
}
