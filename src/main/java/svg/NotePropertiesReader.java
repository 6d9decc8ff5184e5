package svg;

import app.core.ContentTypeMap;

/**
 * Reads footnotePr and endnotePr: the val of pos, numFmt, numStart and numRestart goes under
 * 3100 plus its position for footnotes, 3110 plus its position for endnotes.
 */
public final class NotePropertiesReader
{
	public static final ContentTypeMap NAMES = new ContentTypeMap("pos", "numFmt", "numStart", "numRestart");

	public static void read(DocumentContext context, String name, PropertySet properties)
	{
		XmlReader reader = context.getReader();
		int firstKey = "footnotePr".equals(name) ? 3100 : 3110;
		while (reader.nextChild(name, 0))
		{
			int index = NAMES.indexOf(reader.getName());
			if (index < 0)
			{
				reader.skip();
			}
			else
			{
				properties.put(firstKey + index, reader.readString("val", ""));
			}
		}
	}
}
