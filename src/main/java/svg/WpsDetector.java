package svg;

import app.core.ProbeReader;
import app.core.WordStream;

/**
 * One of: a plain text detector over a ProbeReader; an OLE site of a form, read from its record,
 * with the site's name and properties; or a document package source, whose parts are in container.
 */
public final class WpsDetector
{
	public ProbeReader reader;
	public PropertyBag properties = new PropertyBag();
	public String name;
	public PartContainer container;

	public WpsDetector(ProbeReader reader)
	{
		this.reader = reader;
	}

	/**
	 * Reads a site record: version, size and property mask, the data block, and from the extra
	 * data block the name. A field is stored under 31255 + 5 times its mask bit, so the object
	 * stream size is 31280 and the class table index 31290.
	 */
	public WpsDetector(WordStream reader)
	{
		reader.readUInt16();
		int size = reader.readUInt16();
		long end = reader.stream.getLimit() + size;
		int mask = reader.readInt();
		PropertyReader site = new PropertyReader(reader, properties);
		site.flags = mask;
		int nameSize = site.readProperty(1, 4, 31255);
		site.readProperty(2, 4, 31260);
		site.readProperty(4, 4, 31265);
		site.readProperty(8, 4, 31270);
		site.readProperty(16, 4, 31275);
		site.readProperty(32, 4, 31280);
		site.readProperty(64, 2, 31285);
		site.readProperty(128, 2, 31290);
		site.readProperty(512, 2, 31300);
		site.readProperty(2048, 4, 31310);
		site.readProperty(4096, 4, 31315);
		site.readProperty(8192, 4, 31320);
		site.readProperty(16384, 4, 31325);
		site.align(4);
		name = site.readString(1, nameSize, 31250);
		reader.stream.skip(end);
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Plain text (format 62) unless the characters from the reader's offset hold a 0, or more than
	 * one in twenty are control characters other than tab, line feed, form feed and carriage return.
	 */
	public FileTypeResult detect()
	{
		int count = 0;
		int control = 0;
		while (reader.hasNext())
		{
			char c = reader.next();
			if (c == 0)
			{
				return null;
			}
			if (c < ' ' && c != '\t' && c != '\n' && c != '\f' && c != '\r')
			{
				control++;
			}
			count++;
		}
		if (control * 20 > count)
		{
			return null;
		}
		FileTypeResult result = new FileTypeResult();
		result.format = 62;
		result.encoding = reader.encoding;
		return result;
	}
}
