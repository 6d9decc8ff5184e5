package app.core;

/**
 * The state of one rendering pass: its settings, output resolution and quality, and the layout
 * nodes being filled.
 */
public class RenderSession {
    public final RenderSettings settings;
    public final float dpi;
    public final int quality;
    public final TypedStack<LayoutNode> layouts = new TypedStack<>();

    public RenderSession(RenderSettings settings, float dpi, int quality) {
        this.settings = settings;
        this.dpi = dpi;
        this.quality = quality;
    }

    /**
     * Starts a node that receives what is laid out until finishLayout; attached, it is also added
     * to the node being filled.
     */
    public LayoutNode createLayout(boolean attached) {
        LayoutNode node = new LayoutNode();
        if (attached && !layouts.isEmpty()) {
            layouts.peek().add(node);
        }
        layouts.push(node);
        return node;
    }

    public void finishLayout() {
        layouts.pop();
    }

    public void log(int level, String message) {
        settings.getWarningCallback().warn(level, 0, message);
    }
}
