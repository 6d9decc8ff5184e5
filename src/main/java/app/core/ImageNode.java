package app.core;

import java.util.HashMap;

/**
 * Encoded image data placed at a location with a size.
 */
public final class ImageNode extends DrawableNode {
    public final long location;
    public final long size;
    public final byte[] content;
    public HashMap<String, String> attributes;

    public ImageNode(long location, long size, byte[] content) {
        this(location, size, content, new HashMap<>());
    }

    public ImageNode(long location, long size, byte[] content, HashMap<String, String> attributes) {
        this.location = location;
        this.size = size;
        this.content = content;
        this.attributes = attributes;
    }

    public Rect2 getBounds() {
        return new Rect2(location, size);
    }

    /**
     * Null when there is nothing to draw: no data, or bounds that the transform makes empty.
     */
    public ImageNode prepare(Base visitor, MeasureContext metrics, Transform transform) {
        if (content == null || content.length == 0) {
            return null;
        }
        return transform.transformBounds(getBounds()).isEmpty() ? null : this;
    }

    @Override
    public void accept(Base visitor) {
        visitor.visitImage(this);
    }
}
