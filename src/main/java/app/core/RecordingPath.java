/*
 * Extends android.graphics.Path so that moveTo, lineTo, cubicTo and close also append a Segment,
 * holding a verb code and copied coordinates, to a list kept beside the native path. reset and set
 * clear that list, and set records nothing from its source. transform maps the recorded
 * coordinates with the same Matrix so they match the transformed path.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordingPath extends Path {
    public static final int DEFAULT_FLAGS = 0;

    public final List<Segment> segments = new ArrayList<>();

    public RecordingPath() {
        super();
    }

    public RecordingPath(RecordingPath path) {
        super(path);
        // Each segment is copied, so transforming one path leaves the other's coordinates alone.
        for (Segment segment : path.segments) {
            segments.add(new Segment(segment.verb, segment.coords));
        }
    }

    /**
     * A null path yields an empty RectF rather than an exception.
     */
    public static RectF boundsOf(Path path, boolean precise) {
        if (path == null) {
            return new RectF();
        }
        RectF bounds = new RectF();
        path.computeBounds(bounds, precise);
        return bounds;
    }

    public List<Segment> getSegments() {
        // The list is read-only, but the Segment objects in it are the live ones that transform
        // rewrites.
        return Collections.unmodifiableList(segments);
    }

    @Override
    public void close() {
        segments.add(new Segment((byte) 4));
        super.close();
    }

    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        segments.add(new Segment((byte) 3, x1, y1, x2, y2, x3, y3));
        super.cubicTo(x1, y1, x2, y2, x3, y3);
    }

    @Override
    public void lineTo(float x, float y) {
        segments.add(new Segment((byte) 1, x, y));
        super.lineTo(x, y);
    }

    @Override
    public void moveTo(float x, float y) {
        segments.add(new Segment((byte) 0, x, y));
        super.moveTo(x, y);
    }

    @Override
    public void reset() {
        segments.clear();
        super.reset();
    }

    @Override
    public void set(Path source) {
        segments.clear();
        super.set(source);
    }

    @Override
    public void transform(Matrix matrix) {
        super.transform(matrix);
        for (Segment segment : segments) {
            // mapPoints rewrites each coordinate array in place as x, y pairs; a close segment has
            // no coordinates and is left as is.
            matrix.mapPoints(segment.coords);
        }
    }

    public static final class Segment {
        // 0 move, 1 line, 3 cubic, 4 close
        public byte verb;
        public float[] coords;

        public Segment(byte verb, float... coords) {
            this.verb = verb;
            this.coords = new float[coords.length];
            // The varargs array is copied, so later changes to the caller's array do not reach the
            // record.
            System.arraycopy(coords, 0, this.coords, 0, coords.length);
        }

        public float[] getCoords() {
            float[] copy = new float[coords.length];
            System.arraycopy(coords, 0, copy, 0, copy.length);
            return copy;
        }
    }
}
