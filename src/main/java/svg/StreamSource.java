/*
 * Declares no members; it serves only as a type others can name.
 */
package svg;

public class StreamSource
{
}
