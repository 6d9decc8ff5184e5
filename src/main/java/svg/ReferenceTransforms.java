package svg;

import app.core.RelationsReader;
import java.util.ArrayList;

/**
 * The transforms of a signature reference, applied in order to the referenced data.
 */
public final class ReferenceTransforms
{
	public final ArrayList<SignatureTransform> items = new ArrayList<>();

	/**
	 * Reads the Transform elements of the Transforms element the reader is on. Transforms other
	 * than canonical XML and the relationship transform are left out.
	 */
	public void read(RelationsReader reader)
	{
		while (reader.readChild("Transforms", 0))
		{
			if (!"Transform".equals(reader.getLocalName()))
			{
				continue;
			}
			SignatureTransform transform;
			switch (SignatureTransform.CANONICAL_TRANSFORM.indexOf(reader.getAttribute("Algorithm", "")))
			{
				case 0:
					transform = new XmlCanonicalizer();
					break;
				case 1:
					transform = new RelationshipTransform();
					transform.transform(reader);
					break;
				default:
					continue;
			}
			items.add(transform);
		}
	}
}
