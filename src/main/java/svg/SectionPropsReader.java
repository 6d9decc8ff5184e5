package svg;

import app.core.ContentTypeMap;

/**
 * Reads section properties through propertiesReader; changeChildNames are the children of
 * sectPrChange, whose sectPr (1) holds the properties before the change.
 */
public final class SectionPropsReader
{
	public static final ContentTypeMap changeChildNames = new ContentTypeMap("sectPrChange", "sectPr");

	public ElementHandler propertiesReader;
}
