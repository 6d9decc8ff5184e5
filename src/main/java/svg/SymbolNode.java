/*
 * Declares SymbolNode with no fields or methods, extending only Object.
 */
package svg;

public class SymbolNode
{
}
