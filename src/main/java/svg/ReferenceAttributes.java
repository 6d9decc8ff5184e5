package svg;

import app.core.ContentTypeMap;

/**
 * Attributes of headerReference and footerReference.
 */
public final class ReferenceAttributes
{
	public static final ContentTypeMap names = new ContentTypeMap("type", "id");
}
