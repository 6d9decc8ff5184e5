/*
 * Filter effect type; it declares no members of its own.
 */
package svg;

public class FilterEffect
{
}
