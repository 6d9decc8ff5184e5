/*
 * Declares no fields or methods; only the type itself is defined.
 */
package svg;

public class ConversionState
{
}
