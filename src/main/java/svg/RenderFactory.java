/*
 * Builds series renderers through create, which sets the series index, colours, label region and
 * origin offset on a new Renderer. createStandard then sets the stroke and flip flags, and
 * createVariant sets the variant flag. Neither changes anything else create set.
 */
package svg;

/**
 * Makes the renderers of series markers and legend keys.
 */
public final class RenderFactory
{
	public static Renderer createStandard(boolean stroked, boolean flipped, int seriesIndex, ColorTable colors, RenderRegion region, long offset, RenderContext2 context)
	{
		Renderer renderer = create(seriesIndex, colors, region, offset, context);
		renderer.stroked = stroked;
		renderer.flipped = flipped;
		return renderer;
	}

	/**
	 * A renderer of filled shapes.
	 */
	public static Renderer createVariant(int seriesIndex, ColorTable colors, RenderRegion region, long offset, RenderContext2 context)
	{
		Renderer renderer = create(seriesIndex, colors, region, offset, context);
		renderer.variant = true;
		return renderer;
	}

	public static Renderer create(int seriesIndex, ColorTable colors, RenderRegion region, long offset, RenderContext2 context)
	{
		// The renderer is made with a null first argument and the given context; the caller fills
		// in the series details below.
		Renderer renderer = new Renderer(null, context);
		renderer.seriesIndex = seriesIndex;
		renderer.colors = colors;
		renderer.region = region;
		renderer.offset = offset;
		return renderer;
	}
}
