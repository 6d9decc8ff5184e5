package svg;

import app.core.IntHolder;

/**
 * An element that carries an id.
 */
public class IdElement extends XmlElement
{
	public final IntHolder id = new IntHolder(0, Integer.MAX_VALUE);
}
