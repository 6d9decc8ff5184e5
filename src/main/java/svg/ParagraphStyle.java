/*
 * Declares an empty class that adds no fields or methods.
 */
package svg;

public class ParagraphStyle
{
}
