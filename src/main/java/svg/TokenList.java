/*
 * Keeps properties in a new ArrayList copied at construction, so later changes to the source list
 * don't reach it.
 */
package svg;

import java.util.ArrayList;
import java.util.List;

public class TokenList
{
	public final ArrayList<Property> tokens;

	public TokenList(List<Property> tokens)
	{
		this.tokens = new ArrayList<>(tokens);
	}

	public TokenList(TokenList other)
	{
		this(other.tokens);
	}

	public Property get(int index)
	{
		return tokens.get(index);
	}

	public int getCount()
	{
		return tokens.size();
	}
}
