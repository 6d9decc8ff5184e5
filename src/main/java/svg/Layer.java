package svg;

/**
 * A layer of a document whose elements a factory creates.
 */
public class Layer
{
}
