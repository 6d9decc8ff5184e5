package svg;

/**
 * The layout entity of a text frame.
 */
public class FrameContainer extends LayoutEntity
{
}
