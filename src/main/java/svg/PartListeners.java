/*
 * Holds one shared default PartListener, an anonymous implementation that adds nothing.
 */
package svg;

public final class PartListeners
{
	public static final PartListener defaultListener = new PartListener()
	{
	};
}
