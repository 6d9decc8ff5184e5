package svg;

/**
 * How a layout is drawn: the render mode (1 and 2 select the group render modes), the display
 * mode, whether shapes are fully rendered, and the text flow (0 allows wrapping).
 */
public class RenderOptions
{
	public int mode;
	public int displayMode;
	public int flowMode;
	public boolean fullRender;
	public boolean verticalFlow;

	public boolean isVerticalFlow()
	{
		return verticalFlow;
	}
}
