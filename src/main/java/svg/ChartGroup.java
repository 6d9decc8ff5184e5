package svg;

/**
 * Rich text of a chart part; inherited text comes from the chart's defaults.
 */
public class ChartGroup
{
	public TextBody body;
	public boolean inherited;

	public boolean isInherited()
	{
		return inherited;
	}

	/**
	 * Copies the paragraphs and runs; run formatting is copied too.
	 */
	public ChartGroup copy()
	{
		ChartGroup copy = new ChartGroup();
		copy.inherited = inherited;
		if (body != null)
		{
			copy.body = new TextBody();
			copy.body.properties = body.properties;
			for (ItemRow row : body.rows)
			{
				ItemRow rowCopy = new ItemRow();
				rowCopy.properties = row.properties;
				for (Item item : row.items)
				{
					Item itemCopy;
					if (item instanceof TextItem)
					{
						TextItem textCopy = new TextItem();
						textCopy.text = ((TextItem)item).text;
						textCopy.fieldType = ((TextItem)item).fieldType;
						itemCopy = textCopy;
					}
					else
						itemCopy = new Item();
					itemCopy.properties = item.properties.copy();
					rowCopy.items.add(itemCopy);
				}
				copy.body.rows.add(rowCopy);
			}
		}
		return copy;
	}

	/**
	 * The runs' text, one line per paragraph.
	 */
	public String getText()
	{
		StringBuilder text = new StringBuilder();
		boolean first = true;
		if (body != null)
			for (ItemRow row : body.rows)
			{
				if (!first)
					text.append('\n');
				first = false;
				for (Item item : row.items)
					if (item instanceof TextItem)
						text.append(((TextItem)item).text);
			}
		return text.toString();
	}
}
