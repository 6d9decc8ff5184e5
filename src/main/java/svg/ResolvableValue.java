/*
 * A value that resolves to a CSS value against a context.
 */
package svg;

public interface ResolvableValue
{
	CssValue resolve(ResolveContext context);
}
