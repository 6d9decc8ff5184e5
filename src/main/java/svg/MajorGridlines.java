/*
 * Holds axis properties created with the object, and a map of named extensions that starts as
 * null.
 */
package svg;

import app.core.NamedMap;

public class MajorGridlines
{
	public NamedMap<Extension> extensions;
	public final AxisProperties properties = new AxisProperties();
}
