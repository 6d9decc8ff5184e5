/*
 * An empty context type, passed to ResolvableValue.resolve and holding no state.
 */
package svg;

public class ResolveContext
{
}
