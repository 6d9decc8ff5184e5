package svg;

import app.core.IntHolder;

/**
 * A longhand CSS property: its initial keyword, the keywords it takes and a mask of the token
 * types it takes (bit n for type n). A list property takes every remaining token.
 */
public class PropertyDefinition
{
	public final String name;
	public final String initial;
	public final String[] keywords;
	public final int types;
	public final boolean list;

	public PropertyDefinition(String name, String initial, String[] keywords, int types, boolean list)
	{
		this.name = name;
		this.initial = initial;
		this.keywords = keywords;
		this.types = types;
		this.list = list;
	}

	public boolean accepts(Property token, boolean allowAuto, boolean allowNone)
	{
		if (token.type == 0)
		{
			if (allowAuto && token.text.equalsIgnoreCase("auto") || allowNone && token.text.equalsIgnoreCase("none"))
				return true;
			for (String keyword : keywords)
				if (keyword.equalsIgnoreCase(token.text))
					return true;
		}
		return (types & (1 << token.type)) != 0;
	}

	/**
	 * Reads the value starting at index, up to consumed.max tokens unless this is a list, and
	 * stores the number of tokens read in consumed. Null when the first token does not fit.
	 */
	public Attribute parse(TokenList tokens, int index, boolean allowAuto, boolean allowNone, IntHolder consumed)
	{
		StyleValue value = new StyleValue();
		int count = 0;
		while (index + count < tokens.getCount() && (list || count < consumed.max) && accepts(tokens.get(index + count), allowAuto, allowNone))
		{
			value.items.add(tokens.get(index + count));
			count++;
		}
		consumed.value = count;
		return count == 0 ? null : new Attribute(name, value);
	}

	/**
	 * With allowAuto, a property that takes auto starts as auto.
	 */
	public Attribute getInitialValue(boolean allowAuto)
	{
		return new Attribute(name, new StyleValue(Property.keyword(allowAuto && accepts(Property.keyword("auto"), false, false) ? "auto" : initial)));
	}
}
