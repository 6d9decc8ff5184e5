/*
 * Pairs a Result range with its live flag; both fields stay mutable.
 */
package svg;

public final class ResultBinding
{
	public Result result;
	public boolean live;

	public ResultBinding(Result result, boolean live)
	{
		this.result = result;
		this.live = live;
	}
}
