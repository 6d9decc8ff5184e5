/*
 * Extends FormatBase and adds no fields or methods of its own.
 */
package svg;

public class ParagraphFormat extends FormatBase
{
}
