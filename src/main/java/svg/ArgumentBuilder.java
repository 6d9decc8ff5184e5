/*
 * Accumulates CharTokens from arguments, single characters or strings, and wraps them in an
 * Argument. reset clears the buffer for reuse.
 */
package svg;

import java.util.ArrayList;

/**
 * Collects styled characters into an Argument.
 */
public final class ArgumentBuilder
{
	public ArrayList<CharToken> tokens = new ArrayList<>();

	/**
	 * Kotlin default-argument constructor: every field takes its default.
	 */
	public ArgumentBuilder(int defaultMask, Object marker)
	{
	}

	public void add(Argument argument)
	{
		for (int i = 0; i < argument.tokens.length; i++)
		{
			tokens.add(argument.tokenAt(i));
		}
	}

	public void addChar(char ch, Style style)
	{
		tokens.add(new CharToken(ch, style));
	}

	public void addText(String text, Style style)
	{
		for (int i = 0; i < text.length(); i++)
		{
			addChar(text.charAt(i), style);
		}
	}

	public Argument build()
	{
		// Argument copies the list into its own array, so a later add or reset leaves the built
		// Argument unchanged.
		return new Argument(tokens);
	}

	public void reset()
	{
		tokens.clear();
	}
}
