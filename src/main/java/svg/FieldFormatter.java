/*
 * A CSS value that can also render field text for a locale and category.
 */
package svg;

public abstract class FieldFormatter extends CssValue
{
	public abstract String toText(String locale, int category, StringProvider provider);
}
