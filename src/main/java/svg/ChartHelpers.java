/*
 * Static helpers that read chart values from a ChartXmlReader, usually the one a ChartContext
 * holds. Each loop method keeps the current element's name and calls isInside until that element's
 * end tag. It acts on some child names and skips the rest. readTitle switches on a name's position
 * in AXIS_FIELDS, so 55 means tx and 25 means txPr.
 */
package svg;

import app.core.ContentTypeMap;

/**
 * Readers of the chart elements that several chart parts share.
 */
public final class ChartHelpers
{
	/**
	 * Keys under which readTextProperties stores the fill flag and the line width.
	 */
	public static final int FILL = 0;
	public static final int LINE_WIDTH = 1;

	/**
	 * The case numbers in readTitle are positions in this list, so inserting or reordering names
	 * changes which elements it reads.
	 */
	public static final ContentTypeMap AXIS_FIELDS = new ContentTypeMap("chart", "plotArea", "layout", "manualLayout",
			"layoutTarget", "xMode", "yMode", "x", "y", "w", "h", "legend", "legendPos", "overlay", "extLst", "ext", "dLbls",
			"dLbl", "spPr", "numFmt", "delete", "showVal", "style", "showCatName", "showSerName", "txPr", "showPercent",
			"showBubbleSize", "separator", "showLeaderLines", "leaderLines", "dLblPos", "idx", "order", "ser", "cat", "val",
			"xVal", "yVal", "smooth", "marker", "symbol", "size", "dPt", "explosion", "value", "overlap", "gapWidth",
			"varyColors", "title", "autoTitleDeleted", "view3D", "floor", "sideWall", "backWall", "tx", "rich", "strRef",
			"logBase", "max", "min", "orientation", "majorUnit", "minorUnit", "builtInUnit", "custUnit", "dispUnitsLbl",
			"unitsLabel");

	public static void applyValue(ChartXmlReader reader, Any target)
	{
		// A missing val gives 0.0; text that is not a number makes Double.parseDouble throw.
		target.setValue(reader.getDoubleAttribute("val", 0.0));
	}

	public static DoubleValue readNumber(ChartXmlReader reader)
	{
		return new DoubleValue(reader.getDoubleAttribute("val", 0.0));
	}

	public static FormatRef readFormat(ChartXmlReader reader)
	{
		// Missing attributes give an empty code and false; sourceLinked is true only for 1 or
		// true.
		return new FormatRef(reader.getAttribute("formatCode", ""), reader.getBooleanAttribute("sourceLinked", false));
	}

	public static int readStyle(ChartContext context)
	{
		return context.xml.getIntValue();
	}

	/**
	 * The text of a tx element: the string of its reference or of its rich text.
	 */
	public static String readLabel(ChartContext context)
	{
		ChartXmlReader xml = context.xml;
		String name = xml.getName();
		StringBuilder text = new StringBuilder();
		// The text of every t or v element inside is appended with no separator. readText leaves
		// the reader on that element's end tag, so the loop carries on from there.
		while (xml.isInside(name))
		{
			if ("t".equals(xml.getName()) || "v".equals(xml.getName()))
			{
				text.append(xml.readText());
			}
		}
		return text.toString();
	}

	/**
	 * Reads tick marks: the mark type from val into markId, and a tickMarkSkip child into stepId.
	 */
	public static void finishStep(ChartContext context, GuideValues values, int markId, int stepId)
	{
		ChartXmlReader xml = context.xml;
		String name = xml.getName();
		// The mark type comes from the element's own val, read before any child is visited.
		values.set(markId, EnumParsers.majorTickMarks(xml.getAttribute("val", "")));
		while (xml.isInside(name))
		{
			if ("tickMarkSkip".equals(xml.getName()))
			{
				// A tickMarkSkip without val counts as 1.
				values.set(stepId, xml.getIntAttribute("val", 1));
			}
			// Skipping each child stops its nested elements from being taken as further children.
			xml.skipCurrent();
		}
	}

	/**
	 * Reads the body rotation of text properties into the body's y2.
	 */
	public static void readShapeProperties(ChartContext context, AxisProperties target)
	{
		ChartXmlReader xml = context.xml;
		String name = xml.getName();
		while (xml.isInside(name))
		{
			if ("bodyPr".equals(xml.getName()))
			{
				String rotation = xml.getAttribute("rot", null);
				if (rotation != null)
				{
					// rot is given in 60000ths of a degree, so rot -5400000 stores -90.0.
					target.getProps().getY2().setValue(Integer.parseInt(rotation) / 60000.0);
				}
			}
			xml.skipCurrent();
		}
	}

	/**
	 * Reads the fill and the line width of shape properties.
	 */
	public static void readTextProperties(ChartContext context, AxisProperties target)
	{
		ChartXmlReader xml = context.xml;
		String name = xml.getName();
		while (xml.isInside(name))
		{
			switch (xml.getName())
			{
				case "noFill":
					target.setProperty(FILL, false);
					break;
				case "solidFill":
					target.setProperty(FILL, true);
					break;
				case "ln":
					target.setProperty(LINE_WIDTH, xml.getIntAttribute("w", 0));
					break;
			}
			xml.skipCurrent();
		}
	}

	public static TitleModel readTitle(AxisModel axis, ChartContext context)
	{
		TitleModel title = new TitleModel(axis);
		ChartXmlReader xml = context.xml;
		String name = xml.getName();
		while (xml.isInside(name))
		{
			switch (AXIS_FIELDS.indexOf(xml.getName()))
			{
				case 55:
					title.text = readLabel(context);
					break;
				case 25:
					readShapeProperties(context, title.getGroup());
					break;
				default:
					// Other children, such as layout or overlay, are passed over whole.
					xml.skipCurrent();
					break;
			}
		}
		return title;
	}
}
