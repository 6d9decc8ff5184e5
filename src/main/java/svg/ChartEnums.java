package svg;

import app.core.ContentTypeMap;

/**
 * Values of diagram layout options, each parsed to its position in the list.
 */
public final class ChartEnums
{
	public static final ChartEnums DIRECTION = new ChartEnums("norm", "rev");
	public static final ChartEnums HIER_BRANCH = new ChartEnums("l", "r", "hang", "std", "init");
	public static final ChartEnums ANIM_ONE = new ChartEnums("none", "one", "branch");
	public static final ChartEnums ANIM_LEVEL = new ChartEnums("none", "lvl", "ctr");
	public static final ChartEnums RESIZE_HANDLES = new ChartEnums("exact", "rel");

	public final ContentTypeMap values;

	public ChartEnums(String... values)
	{
		this.values = new ContentTypeMap(values);
	}

	/**
	 * The position of text, or fallback when it is not one of the values.
	 */
	public int parse(String text, int fallback)
	{
		int index = values.indexOf(text);
		return index < 0 ? fallback : index;
	}
}
