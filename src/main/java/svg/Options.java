package svg;

/**
 * Options a chart is drawn with.
 */
public class Options
{
}
