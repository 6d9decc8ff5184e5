package svg;

/**
 * The attributes of a table cell; widths and paddings are in twips.
 */
public class CellFormat extends AttributeList
{
	public static final int WIDTH = 1;
	public static final int PADDING_LEFT = 2;
	public static final int PADDING_RIGHT = 3;

	public boolean has(int key)
	{
		return containsKey(key);
	}

	public void set(int key, Object value)
	{
		put(key, value);
	}

	public int getWidth()
	{
		return valueOf(WIDTH);
	}

	public void setWidth(int width)
	{
		put(WIDTH, width);
	}

	/**
	 * The width with the left and right paddings.
	 */
	public int getTotalWidth()
	{
		return valueOf(WIDTH) + valueOf(PADDING_LEFT) + valueOf(PADDING_RIGHT);
	}

	public int valueOf(int key)
	{
		Object value = get(key);
		return value == null ? 0 : (Integer) value;
	}
}
