package app.core;

import java.util.ArrayList;

/**
 * The page a metafile is played onto, with its drawing state. Nodes added to the page also go to
 * every render target made so far.
 */
public final class Viewport {
    public final GifScreenInfo frame;
    public final Surface page = new Surface();
    public final DrawState state;
    public final RenderSettings settings;
    public final boolean accumulateClip;
    public final ArrayList<RenderTarget> targets = new ArrayList<>();
    public RenderTarget renderTarget;

    /**
     * The device is the reader's screen, taken to be 96 dpi.
     */
    public Viewport(GifReader reader, boolean accumulateClip, RenderSettings settings) {
        this.frame = reader.screenDescriptor;
        this.settings = settings;
        this.accumulateClip = accumulateClip;
        long pixels = FloatMath.packInts(frame.width, frame.height);
        long millimeters = FloatMath.packInts(Math.round(frame.width * 25.4F / 96.0F), Math.round(frame.height * 25.4F / 96.0F));
        this.state = new DrawState(new MapModeTransform(pixels, millimeters, pixels), page);
    }

    public void add(DrawableNode node) {
        page.content.add(node);
        for (RenderTarget target : targets) {
            target.surface.content.children.add(node);
        }
    }

    public void append(DrawableNode node) {
        add(node);
    }
}
