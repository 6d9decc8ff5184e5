package svg;

import app.core.Color2;

/**
 * The CSS properties set on an SVG element, from presentation attributes and its style
 * attribute alike; attributes and declarations are the same map.
 */
public class SvgStyle
{
	public final AttributeSet attributes = new AttributeSet();
	public final AttributeSet declarations = attributes;

	public String getValue(String name)
	{
		Attribute attribute = attributes.get(name);
		return attribute == null ? null : attribute.value.toCssText();
	}

	public String getString(String name)
	{
		String value = getValue(name);
		return value == null ? "" : value;
	}

	/**
	 * The id inside url(#id), or null.
	 */
	public String getUrl(String name)
	{
		String value = getValue(name);
		if (value == null || !value.startsWith("url("))
			return null;
		value = value.substring(4, value.indexOf(')') < 0 ? value.length() : value.indexOf(')')).trim();
		return value.startsWith("#") ? value.substring(1) : value;
	}

	/**
	 * The first token in pixels; -Double.MAX_VALUE when absent or not a number.
	 */
	public double getNumber(String name)
	{
		Attribute attribute = attributes.get(name);
		Property first = attribute == null ? null : attribute.value.first();
		return first == null ? -Double.MAX_VALUE : LengthParser.parseValue(first);
	}

	/**
	 * Opacity from 0 to 1, a percentage divided by 100; -Double.MAX_VALUE when absent.
	 */
	public double getOpacity(String name)
	{
		Attribute attribute = attributes.get(name);
		Property first = attribute == null ? null : attribute.value.first();
		if (first == null || first.type != 3 && first.type != 5)
			return -Double.MAX_VALUE;
		return Math.max(0d, Math.min(1d, first.type == 5 ? first.value / 100d : first.value));
	}

	/**
	 * Null when absent or not a colour.
	 */
	public Color2 getColor(String name)
	{
		String value = getValue(name);
		if (value == null)
			return null;
		value = value.trim();
		try
		{
			if (value.startsWith("rgb("))
			{
				String[] parts = value.substring(4, value.length() - 1).split(",");
				int argb = 0xFF;
				for (String part : parts)
				{
					part = part.trim();
					int channel = part.endsWith("%") ? (int) Math.round(Double.parseDouble(part.substring(0, part.length() - 1)) * 2.55d) : Integer.parseInt(part);
					argb = argb << 8 | Math.max(0, Math.min(255, channel));
				}
				return new Color2(argb);
			}
			if (value.length() == 4 && value.startsWith("#"))
				value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2) + value.charAt(3) + value.charAt(3);
			return new Color2(android.graphics.Color.parseColor(value));
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	/**
	 * The first family of font-family the factory has, or the first one named.
	 */
	public String getFontFamily(FontFactory fonts)
	{
		Attribute attribute = attributes.get("font-family");
		if (attribute == null)
			return "Times New Roman";
		String first = null;
		StringBuilder family = new StringBuilder();
		for (int i = 0; i <= attribute.value.size(); i++)
		{
			Property token = i < attribute.value.size() ? attribute.value.get(i) : null;
			if (token != null && token.type != 2)
			{
				if (family.length() > 0)
					family.append(' ');
				family.append(token.text);
				continue;
			}
			String name = family.toString();
			family.setLength(0);
			if (name.isEmpty())
				continue;
			if (fonts.hasFamily(name))
				return name;
			if (first == null)
				first = name;
		}
		return first != null ? first : "Times New Roman";
	}
}
