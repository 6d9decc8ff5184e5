package svg;

import app.core.DateValue;

import java.text.DateFormat;
import java.util.Locale;

public final class DateFormatting
{
	/**
	 * category 1 gives the time, 2 date and time, any other the date; style is a DateFormat style.
	 */
	public static String format(String locale, DateValue date, int category, int style)
	{
		Locale language = Locale.forLanguageTag(locale);
		DateFormat format = category == 1 ? DateFormat.getTimeInstance(style, language)
			: category == 2 ? DateFormat.getDateTimeInstance(style, style, language)
			: DateFormat.getDateInstance(style, language);
		format.setTimeZone(date.timeZone());
		return format.format(date.toDate());
	}
}
