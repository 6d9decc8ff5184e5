/*
 * Formats a date field held as a DateValue with a style number. toText first asks an optional
 * StringProvider for text keyed by the date's key, the locale and the style, and falls back to
 * DateFormatting when there is no provider or it returns null. getType reports 3 and getString the
 * value's own text.
 */
package svg;

import app.core.DateValue;
import app.core.RegexPattern;

public final class DateFieldFormatter extends FieldFormatter
{
  /**
   * Three runs of digits, each possibly empty, separated by a dot or slash, such as "1.2.3" or
   * "10/4/7".
   */
  public static RegexPattern datePattern = new RegexPattern("\\d*[\\./]\\d*[\\./]\\d*", 66);
  public DateValue format;
  public int style;

  public DateFieldFormatter(DateValue value)
  {
    this.format = value;
    this.style = 0;
  }

  public DateFieldFormatter(DateValue value, int style)
  {
    this.format = value;
    this.style = style;
  }

  @Override
  public final String getString()
  {
    return this.format.toString();
  }

  @Override
  public final int getType()
  {
    return 3;
  }

  @Override
  public final String toText(String docLocale, int cat, StringProvider strProvider)
  {
    String result = null;
    // A null provider and a null lookup result both end in the DateFormatting call below.
    if (strProvider != null) {
      result = strProvider.lookup(this.format.getKey(), docLocale, this.style);
    }
    if (result != null) {
      return result;
    }
    long[] masks = FieldTables.masks;
    return DateFormatting.format(docLocale, this.format, cat, this.style);
  }
}
