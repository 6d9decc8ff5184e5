package svg;

import app.core.Encoding2;
import java.util.ArrayList;

/**
 * What a load reads with, and the parts it has read.
 */
public class LoadContext
{
	public Encoding2 encoding;
	public final ArrayList<MimePart> parts = new ArrayList<>();

	public LoadContext(Encoding2 encoding)
	{
		this.encoding = encoding;
	}
}
