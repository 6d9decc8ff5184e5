package svg;

/**
 * A function of three values.
 */
public interface ValueFunction
{
}
