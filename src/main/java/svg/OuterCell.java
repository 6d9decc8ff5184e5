package svg;

/**
 * The cell a nested table sits in.
 */
public class OuterCell extends Cell
{
}
