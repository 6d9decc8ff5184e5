package svg;

/**
 * Where a run starts, and the run it is linked to, if any.
 */
public class RunRange
{
	public PositionedNode start;
	public RunNode linked;
}
