package svg;

import app.core.ByteBuffer2;
import app.core.NamedMap;

/**
 * The parts of a document package by part name, compared without case.
 */
public final class PartContainer
{
	public final NamedMap<Part> parts = new NamedMap<>(false);

	public Part getPart(String name)
	{
		return parts.get(name);
	}

	public static final class Part
	{
		public final ByteBuffer2 data;

		public Part(ByteBuffer2 data)
		{
			this.data = data;
		}
	}
}
