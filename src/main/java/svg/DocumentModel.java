package svg;

import app.core.DateValue;

/**
 * The base of documents; clock gives the time that date fields show.
 */
public class DocumentModel extends ParentNode
{
	public Clock clock = DateValue::now;

	public interface Clock
	{
		DateValue now();
	}
}
