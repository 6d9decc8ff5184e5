package svg;

import app.core.ContentTypeMap;
import app.core.FieldCodec;
import app.core.Rect2;

/**
 * The data label of a point or the defaults of a series' labels: what it shows, where it goes
 * and how it looks. Placement 0 leaves the place to the chart type; the manual layout gives
 * position and size as fractions of the chart.
 */
public class LabelModel
{
	/**
	 * Field types of rich text runs, as the positions create switches on.
	 */
	public static final ContentTypeMap FIELD_TYPES = new ContentTypeMap("CELLRANGE", "VALUE", "YVALUE", "CATEGORYNAME", "SERIESNAME", "PERCENTAGE", "BUBBLESIZE");

	public Parent labelData;
	public int pointIndex;
	public int dataIndex;
	public ChartGroup text;
	public ChartGroup richText;
	public LabelShape shapeProperties = new LabelShape();
	public Style style = new Style();
	public Rect2 manualLayout;
	public boolean manualPosition;
	public boolean manualSize;
	public int placement;
	public boolean deleted;
	public boolean showValue;
	public boolean showCategoryName;
	public boolean showSeriesName;
	public boolean showPercent;
	public boolean showBubbleSize;
	public boolean showLegendKey;
	public boolean showCellRange;
	public String separator = ", ";

	/**
	 * A label of the chart that starts from the template's settings, or from none shown.
	 */
	public LabelModel(LabelModel template, Parent chart)
	{
		labelData = chart;
		if (template == null)
			return;
		richText = template.richText;
		shapeProperties = template.shapeProperties;
		style = template.style;
		manualLayout = template.manualLayout;
		manualPosition = template.manualPosition;
		manualSize = template.manualSize;
		placement = template.placement;
		deleted = template.deleted;
		showValue = template.showValue;
		showCategoryName = template.showCategoryName;
		showSeriesName = template.showSeriesName;
		showPercent = template.showPercent;
		showBubbleSize = template.showBubbleSize;
		showLegendKey = template.showLegendKey;
		showCellRange = template.showCellRange;
		separator = template.separator;
	}

	public void setDataIndex(int dataIndex)
	{
		this.dataIndex = dataIndex;
	}

	public void append(StringBuilder builder, String text)
	{
		if (builder.length() > 0)
			builder.append(separator);
		builder.append(text);
	}

	public static String format(double value)
	{
		return FieldCodec.formatNumber((float)value, true);
	}

	public String formatBubbleSize(double size)
	{
		return format(size);
	}

	/**
	 * The category of the point: its text, or its value when it has no text.
	 */
	public String getCategoryText(ChartView view)
	{
		Node category = view.getCategories().nodeAt(pointIndex);
		if (category == null)
			return format(pointIndex + 1);
		return category.getText() != null ? category.getText() : format(category.getValue());
	}

	public String getValueText(ChartView view)
	{
		Node point = view.getData().nodeAt(pointIndex);
		return point == null ? "" : point.getText() != null ? point.getText() : format(point.getValue());
	}

	/**
	 * The point's share of the series total, in whole percent.
	 */
	public String getPercentText(ChartView view)
	{
		double total = 0d;
		for (Node node : view.getData())
			if (!Node.isEmpty(node))
				total += Math.abs(node.getValue());
		Node point = view.getData().nodeAt(pointIndex);
		if (Node.isEmpty(point) || total == 0d)
			return "0%";
		return Math.round(Math.abs(point.getValue()) / total * 100d) + "%";
	}

	public Rect2 getManualLayout()
	{
		return manualLayout;
	}

	public boolean hasManualPosition()
	{
		return manualLayout != null && manualPosition;
	}

	public boolean hasManualSize()
	{
		return manualLayout != null && manualSize;
	}

	public int getPlacementType()
	{
		return placement;
	}

	public boolean isAuto()
	{
		return placement == 0;
	}

	/**
	 * The label's own rich text, or once it is built, the text made from the fields it shows.
	 */
	public ChartGroup getRichText()
	{
		return richText != null ? richText : text;
	}

	/**
	 * True when the label has no text of its own and shows the fields it is set to.
	 */
	public boolean isDefaultText()
	{
		return richText == null || richText.isInherited();
	}

	public LabelShape getShapeProperties()
	{
		return shapeProperties;
	}

	public Style getStyle()
	{
		return style;
	}

	public boolean isDeleted()
	{
		return deleted;
	}

	public boolean showValue()
	{
		return showValue;
	}

	public boolean showCategoryName()
	{
		return showCategoryName;
	}

	public boolean showSeriesName()
	{
		return showSeriesName;
	}

	public boolean showPercent()
	{
		return showPercent;
	}

	public boolean showBubbleSize()
	{
		return showBubbleSize;
	}

	public boolean showLegendKey()
	{
		return showLegendKey;
	}

	public boolean showCellRange()
	{
		return showCellRange;
	}
}
