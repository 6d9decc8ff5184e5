/*
 * Holds one measured rectangle, Rect2.EMPTY until Figure.measure assigns it.
 */
package app.core;

public class FigureBounds {
    public Rect2 bounds = Rect2.EMPTY;
}
