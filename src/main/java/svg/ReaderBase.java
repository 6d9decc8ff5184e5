package svg;

import app.core.StringUtil;

public abstract class ReaderBase
{
	/**
	 * Reports the element the reader is on as not supported; the caller then skips it.
	 */
	public static void skipElement(XmlReader reader)
	{
		WarningCollector.warn(null, 16777216, 0, StringUtil.format("Import of element '{0}' is not supported.", reader.getName()));
	}
}
