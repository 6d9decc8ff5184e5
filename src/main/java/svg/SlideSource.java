package svg;

/**
 * A chart group drawn as lines: whether they are stroked and whether their ends get markers.
 */
public interface SlideSource
{
	boolean getStroke();

	boolean getLineEnd();

	Iterable<ChartView> getSeries();
}
