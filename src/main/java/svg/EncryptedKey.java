package svg;

import app.core.CharUtils;

/**
 * The password key encryptor of an encryption descriptor, read from the attributes of its
 * encryptedKey element; attributes it does not know are passed over.
 */
public final class EncryptedKey extends DescriptorBase
{
	public int spinCount;
	public byte[] verifierHashInput;
	public byte[] verifierHashValue;
	public byte[] keyValue;

	public EncryptedKey(XmlNodeReader reader)
	{
		while (reader.readChild())
		{
			if (readKeyData(reader))
			{
				continue;
			}
			switch (reader.getName())
			{
				case "spinCount":
					spinCount = Integer.parseInt(reader.readText());
					break;
				case "encryptedVerifierHashInput":
					verifierHashInput = CharUtils.decodeBytes(reader.readText());
					break;
				case "encryptedVerifierHashValue":
					verifierHashValue = CharUtils.decodeBytes(reader.readText());
					break;
				case "encryptedKeyValue":
					keyValue = CharUtils.decodeBytes(reader.readText());
					break;
				default:
					break;
			}
		}
	}
}
