package app.core;

/**
 * Renders layout trees into image data.
 */
public class Clock {
    public static String format(long value) {
        return Long.toString(value);
    }

    /**
     * Draws the node into a bitmap of the given size (packed floats, in points) at dpi and writes
     * it to the output; quality picks the format as in JpegDecoder.save.
     */
    public static void renderTo(LayoutNode node, long size, ByteStream output, RenderOptions options, float dpi, int quality) {
        float scale = dpi / 72.0F;
        JpegDecoder image = new JpegDecoder((int) Math.ceil(Float.intBitsToFloat((int) size) * scale), (int) Math.ceil(FloatMath.getY(size) * scale), dpi, dpi);
        try {
            GuideList target = new GuideList(image);
            try {
                target.canvas.scale(scale, scale);
                new NodeRenderer(options).render(node, target);
            } finally {
                target.dispose();
            }
            image.save(output, quality);
        } finally {
            image.dispose();
        }
    }

    /**
     * Writes the layer as a PNG at the dpi of the context.
     */
    public static void draw(ContentNode layer, long size, ByteStream output, svg.RenderContext context, svg.DocumentContext document, Theme theme) {
        renderTo(layer, size, output, context, context.dpi, 6);
    }
}
