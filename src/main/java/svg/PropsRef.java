package svg;

/**
 * A reference to the shape properties some chart element uses.
 */
public abstract class PropsRef
{
}
