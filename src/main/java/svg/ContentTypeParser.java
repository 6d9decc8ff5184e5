package svg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentTypeParser
{
	public static final Pattern HEADER = Pattern.compile("(?im)^content-type:[ \\t]*(.*(?:\\r?\\n[ \\t].*)*)");

	/**
	 * Parses the Content-Type of the text from start to end. With inHeaders the header is looked
	 * up in the headers that end at the first empty line; without one the media type stays empty.
	 */
	public static ContentType parse(String data, int start, int end, boolean inHeaders)
	{
		String value = data.substring(start, end);
		if (inHeaders)
		{
			int headersEnd = value.indexOf("\n\r\n");
			Matcher header = HEADER.matcher(headersEnd < 0 ? value : value.substring(0, headersEnd));
			value = header.find() ? header.group(1) : "";
		}
		String[] parameters = value.split(";");
		ContentType type = new ContentType(0);
		type.mediaType = parameters[0].trim().toLowerCase();
		for (int i = 1; i < parameters.length; i++)
		{
			String parameter = parameters[i].trim();
			if (parameter.regionMatches(true, 0, "boundary=", 0, 9))
			{
				type.boundary = parameter.substring(9).replace("\"", "");
			}
		}
		if (type.mediaType.startsWith("multipart/"))
		{
			type.kind = 1;
		}
		return type;
	}
}
