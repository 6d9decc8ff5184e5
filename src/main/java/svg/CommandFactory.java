package svg;

/**
 * Creates the commands of a parsed document.
 */
public class CommandFactory
{
}
