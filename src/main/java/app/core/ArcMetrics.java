/*
 * Read-only access to a position (x, y) and a width, all as doubles.
 */
package app.core;

public interface ArcMetrics
{
	public abstract double getX();

	public abstract double getY();

	public abstract double getWidth();
}
