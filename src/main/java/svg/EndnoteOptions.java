/*
 * Declares no members; CompositeNode's note attributes cast their values to this type.
 */
package svg;

public class EndnoteOptions
{
}
