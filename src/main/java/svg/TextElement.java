/*
 * Declares no fields or methods of its own.
 */
package svg;

public class TextElement
{
}
