/*
 * Mutable integer rectangle made of a top-left corner and a size, with right and bottom edges
 * computed on each call, a 64-bit area and an overlap test.
 */
package app.core;

public final class Rect {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rect() {
    }

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getRight() {
        return x + width;
    }

    public int getBottom() {
        return y + height;
    }

    /**
     * Widens to long before multiplying, so 70000 by 70000 gives 4900000000 instead of an
     * overflowed int.
     */
    public long getArea() {
        return (long) width * height;
    }

    /**
     * Rectangles that only touch at an edge do not intersect.
     */
    public boolean intersects(Rect other) {
        // The comparisons are strict: for (0,0,10,10) and (10,0,5,5), the test 10 < 10 is false.
        return other.x < getRight() && x < other.getRight() && other.y < getBottom() && y < other.getBottom();
    }
}
