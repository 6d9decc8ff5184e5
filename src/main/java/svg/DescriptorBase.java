package svg;

import app.core.CharUtils;
import app.core.ContentTypeMap;

/**
 * The key data attributes shared by the keyData and encryptedKey elements of an encryption
 * descriptor.
 */
public abstract class DescriptorBase
{
	public static final ContentTypeMap KEY_DATA_NAMES = new ContentTypeMap("saltSize", "blockSize", "keyBits", "hashSize",
			"cipherAlgorithm", "cipherChaining", "hashAlgorithm", "saltValue");

	public int saltSize;
	public int blockSize;
	public int keyBits;
	public int hashSize;
	public String cipherAlgorithm;
	public String cipherChaining;
	public String hashAlgorithm;
	public byte[] saltValue;

	/**
	 * Takes the attribute the reader is on; false when it is not a key data attribute.
	 */
	public boolean readKeyData(XmlNodeReader reader)
	{
		String value = reader.readText();
		switch (KEY_DATA_NAMES.indexOf(reader.getName()))
		{
			case 0:
				saltSize = Integer.parseInt(value);
				return true;
			case 1:
				blockSize = Integer.parseInt(value);
				return true;
			case 2:
				keyBits = Integer.parseInt(value);
				return true;
			case 3:
				hashSize = Integer.parseInt(value);
				return true;
			case 4:
				cipherAlgorithm = value;
				return true;
			case 5:
				cipherChaining = value;
				return true;
			case 6:
				hashAlgorithm = value;
				return true;
			case 7:
				saltValue = CharUtils.decodeBytes(value);
				return true;
			default:
				return false;
		}
	}
}
