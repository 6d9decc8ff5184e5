/*
 * An empty base type; MathNode in this package extends it.
 */
package svg;

public class LayoutNode
{
}
