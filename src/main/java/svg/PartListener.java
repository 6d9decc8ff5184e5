package svg;

/**
 * Is told of the parts of a document as they are read.
 */
public interface PartListener
{
}
