/*
 * Declares an empty class that holds no state or behavior.
 */
package svg;

public class LineElement
{
}
