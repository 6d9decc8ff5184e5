/*
 * An empty class that FillResolver.resolve turns into a paint.
 */
package app.core;

public class FillReference {
}
