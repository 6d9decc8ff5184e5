package svg;

import app.core.FloatList;

/**
 * Where two curve segments meet: the parameters on each, pair by pair.
 */
public final class IntersectionResult
{
	public final boolean found;
	public final int count;
	public final FloatList firstParams;
	public final FloatList secondParams;

	public IntersectionResult(boolean found, int count, FloatList firstParams, FloatList secondParams)
	{
		this.found = found;
		this.count = count;
		this.firstParams = firstParams;
		this.secondParams = secondParams;
	}
}
