/*
 * Holds one flag that tells whether the pen draws an outline.
 */
package app.core;

public class Pen {
    public boolean outline;
}
