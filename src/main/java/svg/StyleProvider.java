/*
 * Declares no methods; it serves only as a type others can name.
 */
package svg;

public interface StyleProvider
{
}
