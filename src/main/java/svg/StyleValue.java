package svg;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tokens of one CSS property value, in order.
 */
public class StyleValue
{
	public static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|'([^']*)'|[\\w-]+\\([^)]*\\)|([-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?)(%|[a-zA-Z]+)?|[/,]|[^\\s/,]+");

	public final ArrayList<Property> items = new ArrayList<>();

	public StyleValue(Property... items)
	{
		for (Property item : items)
			this.items.add(item);
	}

	/**
	 * Splits CSS text into tokens: quoted strings, numbers with their unit or percent sign, the
	 * separators / and , and keywords, which include whole functions such as url(#a).
	 */
	public static StyleValue parse(String text)
	{
		StyleValue value = new StyleValue();
		Matcher matcher = TOKEN.matcher(text);
		while (matcher.find())
		{
			String token = matcher.group();
			if (matcher.group(1) != null || matcher.group(2) != null)
				value.items.add(new Property(1, matcher.group(1) != null ? matcher.group(1) : matcher.group(2), 0d));
			else if (matcher.group(3) != null)
			{
				String unit = matcher.group(4);
				double number = Double.parseDouble(matcher.group(3));
				value.items.add(unit == null ? new NumberValue(number) : new Property("%".equals(unit) ? 5 : 4, unit, number));
			}
			else
				value.items.add(new Property(token.equals("/") || token.equals(",") ? 2 : 0, token, 0d));
		}
		return value;
	}

	public int size()
	{
		return items.size();
	}

	public Property get(int index)
	{
		return items.get(index);
	}

	public Property first()
	{
		return items.isEmpty() ? null : items.get(0);
	}

	/**
	 * True when the value is that single token.
	 */
	public boolean is(Property token)
	{
		return items.size() == 1 && items.get(0).matches(token);
	}

	public boolean contains(Property token)
	{
		for (Property item : items)
			if (item.matches(token))
				return true;
		return false;
	}

	public boolean hasKeyword(Property keyword)
	{
		return keyword.type == 0 && contains(keyword);
	}

	/**
	 * Lower-cases keywords, so they compare as written in the specification.
	 */
	public void normalize()
	{
		for (Property item : items)
			if (item.type == 0)
				item.text = item.text.toLowerCase();
	}

	public String toCssText()
	{
		StringBuilder text = new StringBuilder();
		for (Property item : items)
		{
			if (text.length() > 0 && item.type != 2)
				text.append(' ');
			text.append(item.toCssText());
		}
		return text.toString();
	}
}
