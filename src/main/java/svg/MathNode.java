/*
 * A layout node holding one run, read back through getRun.
 */
package svg;

public class MathNode extends LayoutNode
{
	public RunNode run;

	public RunNode getRun()
	{
		return run;
	}
}
