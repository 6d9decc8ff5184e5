/*
 * Parses an encryption descriptor from the whole remaining data stream, which is copied into a
 * buffer and read as XML. Each child of the root is matched by name against TAG_NAMES: key data is
 * handed to the inherited readKeyData, the integrity block supplies the decoded HMAC key and
 * value, and an encrypted key is parsed into EncryptedKey. An unrecognised tag name throws
 * IllegalStateException.
 */
package svg;

import app.core.ContentTypeMap;
import app.core.ByteBuffer2;
import app.core.StreamUtil;
import app.core.WordStream;
import app.core.CharUtils;

// Reads the XML encryption descriptor.
public final class EncryptionDescriptor extends DescriptorBase {
    /**
     * The switch below uses indexOf results as positions in this list, so the order must stay as
     * written.
     */
    public static final ContentTypeMap TAG_NAMES = new ContentTypeMap(
            "keyData",
            "dataIntegrity",
            "keyEncryptors",
            "keyEncryptor",
            "encryptedKey",
            "encryptedHmacKey",
            "encryptedHmacValue");
    public EncryptedKey encryptedKey;
    public byte[] hmacValue;
    public byte[] hmacKey;

    public EncryptionDescriptor(WordStream dataStream) {
        ByteBuffer2 xml = new ByteBuffer2(0);
        StreamUtil.copyTo(dataStream.baseStream, xml);
        XmlNodeReader reader = new XmlNodeReader(xml, null, 14);
        for (String tag = reader.getName(); reader.readChildOf(tag); ) {
            int tagIndex = TAG_NAMES.indexOf(reader.getName());
            switch (tagIndex) {
                case 0: // "keyData"
                    while (reader.readChild()) {
                        // readKeyData returns false for a child it does not accept, which aborts
                        // the whole parse.
                        if (!readKeyData(reader)) {
                            throw new IllegalStateException("Unknown tag name.");
                        }
                    }
                    break;
                case 1: // "dataIntegrity"
                    while (reader.readChild()) {
                        int tagIndexInner = TAG_NAMES.indexOf(reader.getName());
                        switch (tagIndexInner) {
                            // Only the two HMAC tags are allowed here; for example, an
                            // "encryptedKey" inside dataIntegrity yields index 4 and throws.
                            case 5: // "encryptedHmacKey"
                                hmacKey = CharUtils.decodeBytes(reader.readText());
                                break;
                            case 6: // "encryptedHmacValue"
                                hmacValue = CharUtils.decodeBytes(reader.readText());
                                break;
                            default:
                                throw new IllegalStateException("Unknown tag name.");
                        }
                    }
                    break;
                case 2: // "keyEncryptors"
                // These container tags store nothing, and no children are read for them here.
                case 3: // "keyEncryptor"
                    break;
                case 4: // "encryptedKey"
                    encryptedKey = new EncryptedKey(reader);
                    break;
                default:
                    throw new IllegalStateException("Unknown tag name.");
            }
        }
    }
}
