package svg;

import java.io.File;

/**
 * The source of linked data: a file, and the range it was taken from when it is in the document.
 */
public final class LinkSource
{
	public File link;
	public Result result;

	public LinkSource(File link, Result result)
	{
		this.link = link;
		this.result = result;
	}

	public File getLink()
	{
		return link;
	}

	public Result getResult()
	{
		return result;
	}
}
