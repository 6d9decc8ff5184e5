/*
 * A fill resolver that resolves every reference to null.
 */
package app.core;

public final class NullResolver extends FillResolver
{
	@Override
	public final PathCurve resolve(FillReference ref)
	{
		return null;
	}
}
