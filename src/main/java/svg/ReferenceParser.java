/*
 * Reads the children of the current extension-list element, keeping one Extension per ext child,
 * keyed by its uri attribute.
 */
package svg;

import app.core.NamedMap;

public final class ReferenceParser
{
	/**
	 * Reads an extension list into the extensions by URI.
	 */
	public static NamedMap<Extension> parseReference(ChartContext context)
	{
		ChartXmlReader xml = context.xml;
		String name = xml.getName();
		NamedMap<Extension> extensions = new NamedMap<>(false);
		while (xml.isInside(name))
		{
			if ("ext".equals(xml.getName()))
			{
				String uri = xml.getAttribute("uri", "");
				extensions.put(uri, new Extension(uri), false);
			}
			// skipCurrent runs for every child, ext or not, so no child's content is read.
			xml.skipCurrent();
		}
		return extensions;
	}
}
