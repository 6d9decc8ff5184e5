/*
 * Base for DER objects. parseDer reads exactly one object from a byte array. equals accepts any
 * Asn1Convertible and compares its object form through the subclass's valueEquals.
 */
package app.core;

import java.io.IOException;

public abstract class DerObject extends Asn1Base
{
	/**
	 * Converts a byte array to an object.
	 *
	 * @exception IOException if the bytes cannot be read as a single object.
	 */
	public static DerObject parseDer(
		byte[]  data) throws IOException
	{
		DerReader aIn = new DerReader(data);
		try
		{
			DerObject obj = aIn.readObject();

			// Bytes left after the first object reject the whole input, so an array holding two
			// encoded objects fails.
			if (aIn.available() != 0)
			{
				throw new IOException("Extra data detected in stream");
			}

			return obj;
		}
		catch (ClassCastException e)
		{
			throw new IOException("cannot recognise object in stream");
		}
	}

	public DerObject toPrimitive()
	{
		return this;
	}

	public DerObject toConstructed()
	{
		return this;
	}

	@Override
	public final DerObject toObject()
	{
		return this;
	}

	@Override
	public final boolean equals(
		Object  o)
	{
		if (this == o)
		{
			return true;
		}

		return o instanceof Asn1Convertible && valueEquals(((Asn1Convertible)o).toObject());
	}
	
	public abstract int encodedLength() throws IOException;

	public abstract void encode(TagWriter out) throws IOException;
	
	public abstract boolean isConstructed();

	public abstract boolean valueEquals(DerObject obj);
}
