/*
 * Declares an empty class with no fields or methods, only Java's default constructor.
 */
package svg;

public class Key
{
}
