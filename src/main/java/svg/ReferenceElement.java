package svg;

import app.core.IntHolder;

/**
 * Refers to a shape by id and index, with flag bits.
 */
public class ReferenceElement extends XmlElement
{
	public final IntHolder id = new IntHolder(0, Integer.MAX_VALUE);
	public int index;
	public int flags;
}
