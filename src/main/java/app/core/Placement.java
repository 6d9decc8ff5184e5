package app.core;

/**
 * A pair of positions with an offset.
 */
public final class Placement
{
	/**
	 * offset starts at (0, 0). start and end stay null until set.
	 */
	public Offset offset = new Offset(0L, 0L);

	/** start point */
	public Position start;

	/** end point */
	public Position end;
}
