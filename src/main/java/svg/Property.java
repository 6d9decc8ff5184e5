/*
 * Represents one CSS value token as a type code, its text and a number, with shared keyword
 * constants, a comparison between tokens and a way to write a token back as CSS text. Every
 * constant except SLASH comes from keyword, so each is type 0 with value 0.
 */
package svg;

import app.core.FieldCodec;
import java.util.Objects;

/**
 * One token of a CSS value. Type 0 is a keyword, 1 a string, 2 an operator, 3 a number, 4 a
 * length (text holds the unit) and 5 a percentage.
 */
public class Property
{
	public static final Property BOLD = keyword("bold");
	public static final Property BOLDER = keyword("bolder");
	public static final Property CAPTION = keyword("caption");
	public static final Property CIRCLE = keyword("circle");
	public static final Property CURRENT_COLOR = keyword("currentColor");
	public static final Property DECIMAL = keyword("decimal");
	public static final Property DISC = keyword("disc");
	public static final Property ICON = keyword("icon");
	public static final Property LINE_THROUGH = keyword("line-through");
	public static final Property LIST_ALIGN = keyword("start");
	public static final Property LIST_DISPLAY = keyword("list-item");
	public static final Property LOWER_ALPHA = keyword("lower-alpha");
	public static final Property LOWER_ROMAN = keyword("lower-roman");
	public static final Property MENU = keyword("menu");
	public static final Property MESSAGE_BOX = keyword("message-box");
	public static final Property NONE = keyword("none");
	public static final Property NORMAL = keyword("normal");
	/**
	 * SLASH is an operator token (type 2), so matches compares its text exactly rather than
	 * without case, and it never matches a keyword.
	 */
	public static final Property SLASH = new Property(2, "/", 0d);
	public static final Property SMALL_CAPTION = keyword("small-caption");
	public static final Property SQUARE = keyword("square");
	public static final Property STATUS_BAR = keyword("status-bar");
	public static final Property SUB = keyword("sub");
	public static final Property SUPER = keyword("super");
	public static final Property UNDERLINE = keyword("underline");
	public static final Property UPPER_ALPHA = keyword("upper-alpha");
	public static final Property UPPER_ROMAN = keyword("upper-roman");

	public final int type;
	/**
	 * text is the only field that can change after construction.
	 */
	public String text;
	public final double value;

	public Property(int type, String text, double value)
	{
		this.type = type;
		this.text = text;
		this.value = value;
	}

	public static Property keyword(String name)
	{
		return new Property(0, name, 0d);
	}

	/**
	 * Keywords compare without case, other tokens by text and value.
	 */
	public boolean matches(Property other)
	{
		if (other == null || other.type != type)
			return false;
		// Null and tokens of another type never match. For keywords only the text counts, so
		// keyword("BOLD") matches BOLD; other types need equal text and value, so a length 12 in
		// px differs from one in pt.
		return type == 0 ? text.equalsIgnoreCase(other.text) : value == other.value && Objects.equals(text, other.text);
	}

	public double number()
	{
		return value;
	}

	public String toCssText()
	{
		switch (type)
		{
			case 1:
				return "\"" + text + "\"";
			case 3:
				// The value is narrowed to float before formatting, so the digits follow float
				// precision; a length then appends its unit from text, and a percentage a percent
				// sign.
				return FieldCodec.formatNumber((float)value, true);
			case 4:
				return FieldCodec.formatNumber((float)value, true) + text;
			case 5:
				return FieldCodec.formatNumber((float)value, true) + "%";
			// Keywords, operators and any other type code are written as their raw text.
			default:
				return text;
		}
	}
}
