/*
 * Key data that can also return its encoded bytes.
 */
package app.core;

public interface EncodedKeyData<T extends KeyData> extends KeyData
{
	public byte[] getEncoded();
}
