package svg;

import app.core.ByteStream;
import app.core.SimpleXmlReader;

/**
 * Load formats of OpenDocument text: 60 for a document, 61 for a template, 255 for anything else.
 */
public final class OdfFormats
{
	public static int fromMimeType(String mimeType)
	{
		switch (mimeType.trim())
		{
			case "application/vnd.oasis.opendocument.text":
				return 60;
			case "application/vnd.oasis.opendocument.text-template":
				return 61;
			default:
				return 255;
		}
	}

	/**
	 * The format of the media type that META-INF/manifest.xml gives the package root "/".
	 */
	public static int fromManifest(ByteStream manifest)
	{
		SimpleXmlReader reader = new OdfXmlReader(manifest);
		while (reader.nextChild("manifest", 0))
		{
			if ("/".equals(reader.getAttribute("full-path", null)))
			{
				return fromMimeType(reader.getAttribute("media-type", ""));
			}
		}
		return 255;
	}
}
