package svg;

/**
 * The tag of the next token, offered to handlers before it is read.
 */
public final class TokenHint
{
	public final int tag;

	public TokenHint(int tag)
	{
		this.tag = tag;
	}
}
