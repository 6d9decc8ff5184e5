package app.core;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTimeParser {
    /**
     * Tries the .NET custom formats in order; the whole text must match one. T and Z are literals,
     * f and F digits of the second fraction, zzz an offset such as +02:00. Without an offset the
     * time is UTC. Style 16 (adjust to universal) marks the result as universal time.
     */
    public static DateValue parseExact(String text, String[] formats, Locale locale, int styles) {
        for (String format : formats) {
            String pattern = format.replace("T", "'T'").replace("Z", "'Z'").replace("zzz", "XXX").replace('f', 'S').replace('F', 'S');
            SimpleDateFormat parser = new SimpleDateFormat(pattern, locale);
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            ParsePosition position = new ParsePosition(0);
            Date date = parser.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return new DateValue(date.getTime(), (styles & 16) != 0);
            }
        }
        throw new IllegalArgumentException(StringUtil.format("String '{0}' was not recognized as a valid DateTime.", text));
    }
}
