/*
 * Declares an empty, non-final class that holds no state and defines no behaviour.
 */
package svg;

public class ImageOwner
{
}
