/*
 * Holds a clip, a transform and drawn items in the order they were added.
 */
package app.core;

import java.util.ArrayList;

public class GraphicsState {
    public ClipShape clip;
    public Transform transform;
    public final ArrayList<Object> items = new ArrayList<>();

    public void addImage(RasterImage image) {
        items.add(image);
    }
}
