package svg;

/**
 * The data labels of one series; points without a label are null.
 */
public class RenderRegion
{
	public final DataLabel[] labels;

	public RenderRegion(DataLabel[] labels)
	{
		this.labels = labels;
	}
}
