/*
 * Each parser maps an attribute string to its position in a fixed name list and falls back to the
 * caller's default for a name that is not there.
 */
package svg;

import app.core.ContentTypeMap;

/**
 * The values of chart enumeration attributes, as the index of the name in each list.
 */
public final class EnumParsers
{
	public static final class Parser
	{
		public final ContentTypeMap names;

		public Parser(String... names)
		{
			this.names = new ContentTypeMap(names);
		}

		/**
		 * For example, axisPosition.parse("r", 0) gives 2, and an unknown name gives defaultValue.
		 */
		public int parse(String value, int defaultValue)
		{
			int index = names.indexOf(value);
			return index < 0 ? defaultValue : index;
		}
	}

	public static final Parser axisPosition = new Parser("b", "l", "r", "t");
	public static final Parser crossBetween = new Parser("between", "midCat");
	public static final Parser crosses = new Parser("autoZero", "max", "min");
	public static final Parser orientation = new Parser("maxMin", "minMax");
	public static final Parser tickLabelPos = new Parser("high", "low", "nextTo", "none");
	public static final Parser tickLabelSkip = new Parser("manual", "auto");
	public static final Parser unit = new Parser("hundreds", "thousands", "tenThousands", "hundredThousands", "millions",
			"tenMillions", "hundredMillions", "billions", "trillions", "custom");
	/**
	 * Both lists hold the same four names in different orders, so "out" parses to 3 here but to 2
	 * in tickMarkTypes.
	 */
	public static final Parser tickMarks = new Parser("cross", "in", "none", "out");
	public static final Parser tickMarkTypes = new Parser("none", "in", "out", "cross");

	/**
	 * An unknown value gives 0, which means "cross" in this list but "none" in tickMarkTypes.
	 */
	public static int tickMark(String value)
	{
		return tickMarks.parse(value, 0);
	}

	public static int majorTickMarks(String value)
	{
		return tickMarkTypes.parse(value, 0);
	}
}
