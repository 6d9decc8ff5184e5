package app.core;

import java.util.ArrayList;

/**
 * What has been drawn so far: the node tree and the paths drawn in palette colours.
 */
public final class Surface {
    public final LayoutNode content = new LayoutNode();
    public final ArrayList<IndexedPath> indexed = new ArrayList<>();
    public Color2 background = Color2.CLEAR;

    public void addIndexed(IndexedPath path, int colorIndex) {
        path.colorIndex = colorIndex;
        indexed.add(path);
    }

    public void clear(Color2 background) {
        content.children.clear();
        indexed.clear();
        this.background = background;
    }
}
