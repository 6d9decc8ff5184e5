/*
 * Stores an instant as epoch milliseconds plus a flag that picks UTC or the JVM default zone.
 * toUniversal and toLocal only change the flag, so the instant is the same and only the zone used
 * for getYear, format and toString differs. Equality and hashing include the flag.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A point in time, marked as universal or local. EMPTY is 0001-01-01T00:00:00Z and counts as unset.
 */
public final class DateValue {
    public static final DateValue EMPTY = new DateValue(-62135596800000L, true);
    public static final DateValue DEFAULT = EMPTY;

    public final long millis;
    public final boolean universal;

    public DateValue(long millis, boolean universal) {
        this.millis = millis;
        this.universal = universal;
    }

    public static DateValue now() {
        return new DateValue(System.currentTimeMillis(), false);
    }

    /**
     * Returns this when already universal; otherwise returns a copy with the flag set and the same
     * millis.
     */
    public DateValue toUniversal() {
        return universal ? this : new DateValue(millis, true);
    }

    public DateValue toLocal() {
        return universal ? new DateValue(millis, false) : this;
    }

    public long toMillis() {
        return millis;
    }

    public Date toDate() {
        return new Date(millis);
    }

    public TimeZone timeZone() {
        // A local value reads the default zone on each call, so its year and text follow the
        // current default.
        return universal ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault();
    }

    public int getYear() {
        // The year in the value's zone. For example, millis 0 gives 1970 when universal, but 1969
        // in a local zone behind UTC.
        Calendar calendar = Calendar.getInstance(timeZone(), Locale.ROOT);
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    public long getKey() {
        return millis;
    }

    /**
     * Formats with a java.text.SimpleDateFormat pattern.
     */
    public String format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setTimeZone(timeZone());
        return format.format(toDate());
    }

    @Override
    public String toString() {
        // Only universal values get the literal Z suffix.
        return format(universal ? "yyyy-MM-dd'T'HH:mm:ss'Z'" : "yyyy-MM-dd'T'HH:mm:ss");
    }

    @Override
    public boolean equals(Object other) {
        // The same instant with different flags is not equal.
        return other instanceof DateValue && ((DateValue) other).millis == millis && ((DateValue) other).universal == universal;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(millis) ^ (universal ? 1 : 0);
    }
}
