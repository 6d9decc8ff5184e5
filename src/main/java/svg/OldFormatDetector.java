/*
 * Marks the probed input as format 50, with the reader's encoding, when any listed HTML tag prefix
 * in lower or upper case occurs in it.
 */
package svg;

import app.core.ProbeReader;

/**
 * Finds HTML (format 50) by the tags it starts with.
 */
public final class OldFormatDetector
{
	public static final String[] MARKERS = { "<html", "<HTML", "<!DOCTYPE html", "<!DOCTYPE HTML", "<head", "<HEAD", "<body", "<BODY" };

	public static FileTypeResult detect(ProbeReader reader)
	{
		FileTypeResult result = new FileTypeResult();
		for (String marker : MARKERS)
		{
			if (reader.contains(marker))
			{
				result.format = 50;
				result.encoding = reader.encoding;
				// The first match settles the result, so the remaining markers go unchecked.
				break;
			}
		}
		return result;
	}
}
