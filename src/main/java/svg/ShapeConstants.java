/*
 * Final class with no members.
 */
package svg;

public final class ShapeConstants
{
}
