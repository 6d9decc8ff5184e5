package svg;

/**
 * A point property value.
 */
public class Point2
{
}
