package svg;

/**
 * The background shape of a drawing.
 */
public class DrawingShape extends ShapeNode
{
}
