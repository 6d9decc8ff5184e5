/*
 * Looks up a string by its numeric key, a locale name and a style.
 */
package svg;

public interface StringProvider
{
	String lookup(long key, String locale, int style);
}
