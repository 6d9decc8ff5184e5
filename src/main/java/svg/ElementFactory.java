/*
 * Subclasses supply the session, frame and config of each element of the layer. The static chart
 * helpers hand their arguments straight to DataLabel; the bulk ones wrap the labels in a
 * RenderRegion, and the single ones return the label as it is.
 */
package svg;

import app.core.Rect2;

/**
 * Creates the frames, sessions and configurations of the elements of a layer, and the data
 * labels of chart elements.
 */
public abstract class ElementFactory
{
	public final Layer context;
	public int id;

	public ElementFactory(Layer context)
	{
		this.context = context;
	}

	public abstract Session createSession();

	public abstract Frame createHandler(Config config);

	public abstract Config createConfig();

	/**
	 * Each array goes to DataLabel.createAll unchanged, and the labels it returns all go into one
	 * RenderRegion.
	 */
	public static RenderRegion createAll(ChartContext context, ChartView view, long[] locations, long[] areaAngle, long[] groupHeight, Node[] nodes, Node[] owners)
	{
		return new RenderRegion(DataLabel.createAll(context, view, locations, areaAngle, groupHeight, nodes, owners));
	}

	public static RenderRegion createAllSimple(ChartContext context, ChartView view, long[] locations)
	{
		return new RenderRegion(DataLabel.createAllSimple(context, view, locations));
	}

	/**
	 * Returns the single label from DataLabel without wrapping it, unlike the bulk methods above.
	 */
	public static DataLabel createAt(ChartContext context, int index, ChartView view, Rect2 locationRect, long areaPosition, long groupPosition, long angle)
	{
		return DataLabel.createAt(context, index, view, locationRect, areaPosition, groupPosition, angle);
	}

	public static DataLabel createWithAngle(ChartContext context, int index, ChartView view, Rect2 bounds, Rect2 areaRect, float areaSize, double areaAngle, double rotation)
	{
		return DataLabel.createWithAngle(context, index, view, bounds, areaRect, areaSize, areaAngle, rotation);
	}
}
