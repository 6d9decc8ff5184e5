package app.core;

import java.util.ArrayList;

/**
 * A figure made of curve paths and knot entries, in drawing order.
 */
public final class SubPath {
    public final ArrayList<Object> points = new ArrayList<>();
    public boolean closed;
}
