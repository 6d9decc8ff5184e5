/*
 * Immutable float rectangle that stores its origin and size and, computed once in the constructor,
 * its edges, plus repeated fields and accessors for the same values. Static factories build one
 * from edges, from an Android Rect, or by insetting another, and intersect and union combine two.
 * Location, size and far corner can be packed into a long through FloatMath. The long-based
 * constructor reads them back.
 */
package app.core;

import android.graphics.Rect;

public class Rect2 {
    /**
     * Shared zero rectangle that intersect returns when the inputs don't overlap; isEmpty is true
     * for it because its width is 0.
     */
    public static final Rect2 EMPTY = new Rect2(0, 0, 0, 0);

    public final float x;
    public final float y;
    public final float width;
    public final float height;
    /**
     * Edges derived from origin and size, with right = x + width and bottom = y + height.
     */
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    /**
     * a, b, c and d repeat x, y, width and height.
     */
    public final float a;
    public final float b;
    public final float c;
    public final float d;

    public Rect2(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        left = x;
        top = y;
        right = x + width;
        bottom = y + height;
        a = x;
        b = y;
        c = width;
        d = height;
    }

    public Rect2(long location, long size) {
        // The int cast keeps the low 32 bits of each long, which are read as float bits for x and
        // width; y and height come from FloatMath.getY.
        this(Float.intBitsToFloat((int) location), FloatMath.getY(location), Float.intBitsToFloat((int) size), FloatMath.getY(size));
    }

    public static Rect2 of(float left, float top, float right, float bottom) {
        // Turns edges into origin and size, so left 2 and right 10 give width 8. Reversed edges
        // give a negative width, which isEmpty reports as empty.
        return new Rect2(left, top, right - left, bottom - top);
    }

    public static Rect2 fromBounds(float left, float top, float right, float bottom) {
        return of(left, top, right, bottom);
    }

    public static Rect2 fromCorners(float left, float top, float right, float bottom) {
        return of(left, top, right, bottom);
    }

    public static Rect2 from(Rect rect) {
        return of(rect.left, rect.top, rect.right, rect.bottom);
    }

    public static Rect2 inset(Rect2 rect, float dx, float dy) {
        // Moves each edge inward by dx or dy, so the size shrinks by twice that amount: width 10
        // inset by 3 gives width 4 starting at x + 3. Negative amounts grow the rectangle.
        return new Rect2(rect.x + dx, rect.y + dy, rect.width - 2 * dx, rect.height - 2 * dy);
    }

    public static Rect2 intersect(Rect2 first, Rect2 second) {
        float left = Math.max(first.left, second.left);
        float top = Math.max(first.top, second.top);
        float right = Math.min(first.right, second.right);
        float bottom = Math.min(first.bottom, second.bottom);
        // Takes the larger left and top and the smaller right and bottom, so x ranges [0,10] and
        // [5,20] give [5,10]. Disjoint inputs give EMPTY. Edges that only touch give a zero-size
        // rectangle at that edge, not EMPTY.
        return right < left || bottom < top ? EMPTY : of(left, top, right, bottom);
    }

    public static Rect2 union(Rect2 first, Rect2 second) {
        // Smallest rectangle covering both, including any gap between them. Empty inputs are not
        // skipped, so a zero-size rectangle still stretches the result to reach it.
        return of(Math.min(first.left, second.left), Math.min(first.top, second.top),
                Math.max(first.right, second.right), Math.max(first.bottom, second.bottom));
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float right() {
        return right;
    }

    public float bottom() {
        return bottom;
    }

    /**
     * l and k return right and bottom, the same values as getRight and getBottom.
     */
    public float l() {
        return right;
    }

    public float k() {
        return bottom;
    }

    public long getLocation() {
        return FloatMath.pack(x, y);
    }

    public long getEnd() {
        // Packs the far corner (right, bottom), not the size.
        return FloatMath.pack(right, bottom);
    }

    public long getSize() {
        return FloatMath.pack(width, height);
    }

    public long packedSize() {
        return getSize();
    }

    public boolean isEmpty() {
        // A zero or negative width or height counts as empty, which covers EMPTY and rectangles
        // built from reversed edges.
        return width <= 0 || height <= 0;
    }
}
