package svg;

/**
 * The package a part is written to.
 */
public class PartContext
{
}
