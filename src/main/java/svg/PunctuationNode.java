/*
 * Holds no state or behaviour; instances serve only as a type.
 */
package svg;

public class PunctuationNode
{
}
