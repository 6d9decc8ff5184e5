package svg;

import app.core.DateValue;

/**
 * The properties of a tracked property change, with its author and date.
 */
public final class PropertyRevision
{
	public final PropertySet properties;
	public final String author;
	public final DateValue date;

	public PropertyRevision(PropertySet properties, String author, DateValue date)
	{
		this.properties = properties;
		this.author = author;
		this.date = date;
	}
}
