/*
 * Holds a list of Vec3 values tagged with a fixed mode, which is 0 when none is given.
 */
package app.core;

import java.util.ArrayList;

public final class PointList extends ArrayList<Vec3> {
    public final int mode;

    public PointList() {
        this(0);
    }

    public PointList(int mode) {
        this.mode = mode;
    }
}
