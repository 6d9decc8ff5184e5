package app.core;

import java.util.Map;

/**
 * A rectangle at position with size (float bits, x or width in the low 32 bits), filled with a
 * color or showing the imageBounds part of an image.
 */
public class Entry extends DrawableNode {
    public long position;
    public long size;
    public Color2 fillColor;
    public Object image;
    public Rect2 imageBounds;

    public Rect2 getBounds() {
        return new Rect2(position, size);
    }

    /**
     * Maps imageBounds onto the bounds.
     */
    public Transform getImageTransform() {
        return Transform.between(getBounds(), imageBounds);
    }

    /**
     * A copy placed by the state transformation, with its image stored through writer; null when
     * nothing of it is left to draw.
     */
    public Entry transform(Transform state, ContentWriter writer, Map<String, String> knownImages) {
        Rect2 bounds = state.transformBounds(getBounds());
        if (!(bounds.width > 0) || !(bounds.height > 0)) {
            return null;
        }
        Entry copy = new Entry();
        copy.position = FloatMath.pack(bounds.x, bounds.y);
        copy.size = FloatMath.pack(bounds.width, bounds.height);
        copy.fillColor = fillColor;
        copy.imageBounds = imageBounds;
        copy.image = image == null ? null : writer.imageName(image, knownImages);
        return copy;
    }

    @Override
    public void accept(Base visitor) {
        visitor.addEntry(this);
    }
}
