/*
 * A test on a filter context, with an action that applies to that context.
 */
package svg;

public interface Condition
{
	boolean matches(FilterContext context);

	void apply(FilterContext context);
}
