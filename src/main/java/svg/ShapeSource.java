package svg;

/**
 * A chart group drawn as outlines around a centre; flip mode 0 closes them and 1 flips them.
 */
public interface ShapeSource
{
	int getFlipMode();

	Iterable<ChartView> getSeries();
}
