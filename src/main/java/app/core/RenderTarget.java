package app.core;

/**
 * A 72 dpi bitmap covering bounds, kept up to date with what is drawn: content added after it was
 * made collects in surface until it is rendered.
 */
public final class RenderTarget {
    public final Surface source;
    public final Surface surface = new Surface();
    public final TypedStack<Transform> transforms;
    public final JpegDecoder bitmap;
    public final GuideList context;
    public final NodeRenderer renderer;
    public final Transform transform = new Transform();

    public RenderTarget(Rect2 bounds, Surface source, TypedStack<Transform> transforms, RenderOptions options) {
        this.source = source;
        this.transforms = transforms;
        this.bitmap = new JpegDecoder((int) Math.ceil(bounds.width), (int) Math.ceil(bounds.height), 72.0F, 72.0F);
        this.context = new GuideList(bitmap);
        this.renderer = new NodeRenderer(options);
        transform.translate(-bounds.x, -bounds.y);
    }
}
