/*
 * DER value holding its own copy of the content bytes. It encodes them under tag 25, compares by
 * byte content, and has a hashCode consistent with that equality.
 */
package app.core;

import java.io.IOException;

public final class OctetStringValue extends DerObject implements Asn1Encodable
{
	public final byte[] bytes;

	/**
	 * @param bytes - content bytes, copied
	 */
	public OctetStringValue(byte[] bytes)
	{
		this.bytes = Arrays2.copy(bytes);
	}

	@Override
	public final String getString()
	{
		return ByteStrings.fromBytes(bytes);
	}

	@Override
	public final boolean isConstructed()
	{
		return false;
	}

	@Override
	public final void encode(TagWriter out) throws IOException
	{
		out.writeEncoded(25, bytes);
	}

	@Override
	public final int encodedLength()
	{
		// One tag byte, plus the size of the length field, plus the content; for example, 3 bytes
		// give 1 + lengthOf(3) + 3.
		return Asn1Lengths.lengthOf(bytes.length)+1+bytes.length;
	}

	@Override
	public final boolean valueEquals(DerObject other)
	{
		if (!(other instanceof OctetStringValue))
		{
			return false;
		}

		OctetStringValue that = (OctetStringValue)other;
		return Arrays2.areEqual(bytes, that.bytes);
	}

	@Override
	public final int hashCode()
	{
		return Arrays2.hash(bytes);
	}
}
