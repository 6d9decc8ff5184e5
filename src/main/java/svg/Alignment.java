/*
 * Empty class with no state or behaviour.
 */
package svg;

public class Alignment
{
}
