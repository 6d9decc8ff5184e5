/*
 * A callback that acts on one Result range of nodes.
 */
package svg;

public interface ResultProcessor
{
	void apply(Result result);
}
