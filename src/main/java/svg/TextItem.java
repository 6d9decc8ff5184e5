package svg;

/**
 * A run whose text is a field of the data point; fieldType names it as LabelModel.FIELD_TYPES
 * does, and a run that is no field has none.
 */
public class TextItem extends Item
{
	public String text = "";
	public String fieldType;

	public String getFieldType()
	{
		return fieldType;
	}
}
