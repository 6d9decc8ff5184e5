package svg;

import app.core.RelationsReader;

/**
 * A Reference of a signature: what it points at, how that is transformed and digested, and the
 * expected digest (base64); valid is set once it was checked.
 */
public final class SignatureReference
{
	public final String uri;
	public final ReferenceTransforms transforms = new ReferenceTransforms();
	public String digestMethod = "";
	public String digestValue = "";
	public boolean valid;

	/**
	 * Reads the Reference element the reader is on.
	 */
	public SignatureReference(RelationsReader reader)
	{
		uri = reader.getAttribute("URI", "");
		while (reader.readChild("Reference", 0))
		{
			switch (reader.getLocalName())
			{
				case "Transforms":
					transforms.read(reader);
					break;
				case "DigestMethod":
					digestMethod = reader.getAttribute("Algorithm", "");
					break;
				case "DigestValue":
					digestValue = reader.readText();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The URI without its query, such as "?ContentType=...".
	 */
	public String getPath()
	{
		int query = uri.indexOf('?');
		return query < 0 ? uri : uri.substring(0, query);
	}
}
