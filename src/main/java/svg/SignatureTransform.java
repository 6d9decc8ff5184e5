/*
 * Base type for transforms: subclasses turn a byte stream into a buffer with execute and take
 * relationship data through transform. CANONICAL_TRANSFORM holds two transform identifiers in one
 * shared map.
 */
package svg;

import app.core.ByteBuffer2;
import app.core.ByteStream;
import app.core.ContentTypeMap;
import app.core.RelationsReader;

public abstract class SignatureTransform {
    public static final ContentTypeMap CANONICAL_TRANSFORM = new ContentTypeMap(
            "http://www.w3.org/TR/2001/REC-xml-c14n-20010315",
            "http://schemas.openxmlformats.org/package/2006/RelationshipTransform"
    );

    public abstract ByteBuffer2 execute(ByteStream inputStream);
    public abstract void transform(RelationsReader relationsSource);
}
