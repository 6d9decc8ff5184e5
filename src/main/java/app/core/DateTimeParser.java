package app.core;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateTimeParser {
    /**
     * Tries the .NET custom formats in order; the whole text must match one. T and Z are literals,
     * f and F digits of the second fraction, zzz an offset such as +02:00. Without an offset the
     * time is UTC. Style 16 (adjust to universal) marks the result as universal time.
     */
    public static DateValue parseExact(String text, String[] formats, Locale locale, int styles) {
        for (String format : formats) {
            String input = text;
            Matcher run = Pattern.compile("[fF]+").matcher(format);
            if (run.find()) {
                ParsePosition head = new ParsePosition(0);
                new SimpleDateFormat(toPattern(format.substring(0, run.start())), locale).parse(text, head);
                if (head.getErrorIndex() < 0) {
                    int end = head.getIndex();
                    while (end < text.length() && end - head.getIndex() < run.end() - run.start() && Character.isDigit(text.charAt(end))) {
                        end++;
                    }
                    input = text.substring(0, head.getIndex()) + (text.substring(head.getIndex(), end) + "000").substring(0, 3) + text.substring(end);
                    format = format.substring(0, run.start()) + "fff" + format.substring(run.end());
                }
            }
            String pattern = toPattern(format);
            SimpleDateFormat parser = new SimpleDateFormat(pattern, locale);
            parser.setLenient(false);
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            ParsePosition position = new ParsePosition(0);
            Date date = parser.parse(input, position);
            if (date != null && position.getIndex() == input.length()) {
                return new DateValue(date.getTime(), (styles & 16) != 0);
            }
        }
        throw new IllegalArgumentException(StringUtil.format("String '{0}' was not recognized as a valid DateTime.", text));
    }

    private static String toPattern(String format) {
        return format.replace("T", "'T'").replace("Z", "'Z'").replace("zzz", "XXX").replace('f', 'S').replace('F', 'S');
    }
}
