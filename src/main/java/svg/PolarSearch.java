package svg;

import app.core.ArcRange;
import app.core.Rect2;

/**
 * Searches a place for the label of a pie slice: inside the slice on startRange, or just outside
 * the pie on endRange, at the angle that halves the slice's area.
 */
public class PolarSearch
{
	public final DataLabel label;
	public final double angle;
	public final double lowAngle;
	public final double highAngle;
	public final ArcRange startRange;
	public final ArcRange endRange;

	public PolarSearch(DataLabel label)
	{
		this.label = label;
		this.angle = label.getAngle();
		this.lowAngle = label.areaAngle;
		this.highAngle = label.areaAngle + label.rotation;
		Rect2 plot = label.plotRect;
		startRange = new ArcRange(Rect2.inset(plot, plot.width / 4f, plot.height / 4f), 0d, 360d);
		endRange = new ArcRange(Rect2.inset(plot, -label.bounds.width / 2f, -label.bounds.height / 2f), 0d, 360d);
	}

	public static long candidate(ArcRange range, double angle)
	{
		return range.pointAt(angle);
	}

	/**
	 * How far angle lies from base, from -180 to 180 degrees.
	 */
	public static double score(double base, double angle)
	{
		double difference = (angle - base) % 360d;
		if (difference > 180d)
			difference -= 360d;
		else if (difference < -180d)
			difference += 360d;
		return difference;
	}
}
