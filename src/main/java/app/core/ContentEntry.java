/*
 * Holds one drawable item with its position, owning context and per-item state, and draws it into
 * a ByteStream through Clock.draw. Only the second constructor stores the types that render casts
 * its fields to; the first stores a Rect2 and a ContentState instead.
 */
package app.core;

public final class ContentEntry {
    public long position;
    public Object source;
    public Object parent;
    public Object state;
    public boolean visible;

    public ContentEntry(long pos, Rect2 bbox, PageContext dc) {
        super();

        position = 0L;
        this.position = pos;
        this.source = bbox;
        this.parent = dc;

        // The state keeps a hash of the position and uses the box height as its extent.
        this.state = new ContentState();

        Float.intBitsToFloat((int) pos);
        ((ContentState) this.state).bits = HashUtils.hash(pos);

        float w = bbox.width;

        ((ContentState) this.state).extent = bbox.height;
    }

    public ContentEntry(ContentNode layer, long frame, boolean visible,
                        svg.DocumentContext dc, Theme context) {
        super();
        this.source = layer;
        this.position = frame;
        this.visible = visible;
        this.parent = dc;
        this.state = context;
    }

    /**
     * Each call builds a fresh antialiased render context at 72 dpi with clipping off and a color
     * support chosen by colors.
     */
    public void render(ByteStream stream, int colors) {
        svg.RenderContext context = new svg.RenderContext(svg.ColorSupport.of(colors));

        context.antialias = true;
        context.setDpi(72.0f);
        context.useClip = false;

        Clock.draw((ContentNode) this.source, this.position,
                stream, context, (svg.DocumentContext) this.parent, (Theme) this.state);
    }
}
