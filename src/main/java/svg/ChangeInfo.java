package svg;

import app.core.DateTimeParser;
import app.core.DateValue;
import java.util.Locale;

/**
 * The author and date of a revision, read from the attributes of its element; no date gives
 * DateValue.EMPTY.
 */
public final class ChangeInfo
{
	public static final String[] DATE_FORMATS = { "yyyy-MM-ddTHH:mm:ssZ", "yyyy-MM-ddTHH:mm:ss", "yyyy-MM-ddTHH:mm:sszzz" };

	public final String author;
	public final DateValue date;

	public ChangeInfo(XmlReader reader)
	{
		author = reader.readString("author", "");
		String text = reader.readString("date", "");
		date = text.isEmpty() ? DateValue.EMPTY : DateTimeParser.parseExact(text, DATE_FORMATS, Locale.ROOT, 16);
	}
}
