package svg;

/**
 * Records the field being visited; subclasses file it under one of its anchors.
 */
public abstract class AnchorRecorder
{
	public BaseFunction current;

	public AnchorRecorder(BaseFunction current)
	{
		this.current = current;
	}

	public BaseFunction getCurrent()
	{
		return current;
	}

	public abstract void recordAnchor();
}
