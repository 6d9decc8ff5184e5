package svg;

/**
 * The id element of a drawing.
 */
public class DrawingIdElement extends IdElement
{
}
