/*
 * A mutable holder for one packed point position.
 */
package app.core;

public class PathPoint {
    public long position;
}
