package app.core;

import java.util.ArrayList;

public final class ListUtil {
    /**
     * Adds the line to a path's figure list as a two-point polyline.
     */
    public static void append(ArrayList<Object> segments, Line line) {
        segments.add(new long[] { line.start, line.end });
    }
}
