/*
 * Collects polygon point arrays in a list with a separate count; size counts add calls only, so
 * direct changes to the list are not counted.
 */
package app.core;

import java.util.ArrayList;

/**
 * Polygons filled and stroked together.
 */
public final class PathGroup {
    public final Figures figures = new Figures();

    public static final class Figures {
        public final ArrayList<PointArray> list = new ArrayList<>();
        public int size;

        public void add(PointArray figure) {
            list.add(figure);
            size++;
        }

        public PointArray get(int index) {
            return list.get(index);
        }
    }
}
