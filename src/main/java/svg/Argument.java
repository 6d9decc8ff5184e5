package svg;

import app.core.InlineToken;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Styled text of a field argument: one token per character. runs caches the text grouped into
 * runs of one style.
 */
public final class Argument
{
	public static final Argument EMPTY = new Argument(new ArrayList<CharToken>());

	public final InlineToken[] tokens;
	public final char[] chars;
	public ArrayList<StyledText> runs;

	public Argument(List<? extends InlineToken> list)
	{
		tokens = list.toArray(new InlineToken[0]);
		chars = new char[tokens.length];
		for (int i = 0; i < tokens.length; i++)
		{
			chars[i] = ((CharToken) tokens[i]).ch;
		}
	}

	public static Argument fromText(String text, Style style)
	{
		ArrayList<CharToken> list = new ArrayList<>();
		for (int i = 0; i < text.length(); i++)
		{
			list.add(new CharToken(text.charAt(i), style));
		}
		return new Argument(list);
	}

	public CharToken tokenAt(int index)
	{
		return (CharToken) tokens[index];
	}

	public String getText()
	{
		return new String(chars);
	}

	/**
	 * Replaces the character of the one-character oldText by that of newText, keeping the styles.
	 */
	public Argument replace(String oldText, String newText)
	{
		ArrayList<CharToken> list = new ArrayList<>();
		for (int i = 0; i < tokens.length; i++)
		{
			CharToken token = tokenAt(i);
			list.add(token.ch == oldText.charAt(0) ? new CharToken(newText.charAt(0), token.style) : token);
		}
		return new Argument(list);
	}

	/**
	 * The argument without leading and trailing white space.
	 */
	public Argument get()
	{
		int start = 0;
		int end = chars.length;
		while (start < end && Character.isWhitespace(chars[start]))
		{
			start++;
		}
		while (end > start && Character.isWhitespace(chars[end - 1]))
		{
			end--;
		}
		return start == 0 && end == chars.length ? this : new Argument(Arrays.asList(tokens).subList(start, end));
	}
}
