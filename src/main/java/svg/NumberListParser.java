package svg;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads numbers separated by whitespace or commas, as SVG lists and path data write them.
 */
public final class NumberListParser
{
	public static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

	public static float[] parse(String text, boolean lenient)
	{
		return parseWithFlags(text, null, lenient);
	}

	public static float[] parseNumbers(String text, int[] flags, boolean lenient)
	{
		return parseWithFlags(text, flags, lenient);
	}

	/**
	 * Where flags, repeated over the list, holds 1 the value is a single 0 or 1 digit, as arc flags
	 * may be written without separators. A character that starts no number is skipped when
	 * lenient and ends the list otherwise.
	 */
	public static float[] parseWithFlags(String text, int[] flags, boolean lenient)
	{
		float[] values = new float[8];
		int count = 0;
		Matcher matcher = NUMBER.matcher(text);
		int position = 0;
		while (position < text.length())
		{
			char c = text.charAt(position);
			if (Character.isWhitespace(c) || c == ',')
			{
				position++;
				continue;
			}
			float value;
			if (flags != null && flags[count % flags.length] == 1 && (c == '0' || c == '1'))
			{
				value = c - '0';
				position++;
			}
			else if (matcher.find(position) && matcher.start() == position)
			{
				value = Float.parseFloat(matcher.group());
				position = matcher.end();
			}
			else if (lenient)
			{
				position++;
				continue;
			}
			else
				break;
			if (count == values.length)
				values = Arrays.copyOf(values, count * 2);
			values[count++] = value;
		}
		return Arrays.copyOf(values, count);
	}
}
