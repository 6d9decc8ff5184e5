/*
 * Holds a drawing shape's data: guides and style, its packed dimensions and start position, vertex
 * segments, custom path commands, formula sources, fill, stroke, image and text frame. Plain
 * getters expose the fields, and a few helpers derive checks from them.
 */
package svg;

public class ShapeElement extends ShapeNode
{
	public Object data;
	public GuideValues guides;
	public ShapeStyle style;
	public int shapeId;
	/**
	 * Packs the width in the low 32 bits and the height in the high 32 bits, which is how
	 * ShapeFactory.computeOffsets and applyDefaultGeometry unpack it.
	 */
	public long dimensions;
	public long startPos;
	public int offsetX;
	public int offsetY;
	/**
	 * Starts as an empty array so that getCount never meets null; any index past the end gives 0,
	 * so getCount(3) on a two-element array returns 0.
	 */
	public int[] counts = {};
	public PointDef[] segments;
	public ShapeDefinition[] customCommands;
	public FormulaSource[] formulaSources;
	public FillDefinition fill;
	public SeriesItem stroke;
	public ImageInfo imageInfo;
	public TextFrame textFrame;
	public double angle;
	public double strokeWidth;
	public double absWidth;
	public double absHeight;
	public boolean relative;
	public boolean filled;
	public boolean thin;
	public boolean shadow;
	public boolean effects;

	public ShapeElement()
	{
	}

	/**
	 * ShapeCloner uses this constructor so the copy keeps the source shape id.
	 */
	public ShapeElement(int shapeId)
	{
		this.shapeId = shapeId;
	}

	public ShapeStyle getStyle()
	{
		return style;
	}

	public int getShapeId()
	{
		return shapeId;
	}

	public long getDimensions()
	{
		return dimensions;
	}

	public long getStartPos()
	{
		return startPos;
	}

	public int getOffsetX()
	{
		return offsetX;
	}

	public int getOffsetY()
	{
		return offsetY;
	}

	public PointDef[] getSegments()
	{
		return segments;
	}

	public ShapeDefinition[] getCustomCommands()
	{
		return customCommands;
	}

	public FormulaSource[] getFormulaSources()
	{
		return formulaSources;
	}

	public FillDefinition getFill()
	{
		return fill;
	}

	public SeriesItem getStroke()
	{
		return stroke;
	}

	public ImageInfo getImageInfo()
	{
		return imageInfo;
	}

	public TextFrame getTextFrame()
	{
		return textFrame;
	}

	public double getAngle()
	{
		return angle;
	}

	public double getStrokeWidth()
	{
		return strokeWidth;
	}

	public double getAbsWidth()
	{
		return absWidth;
	}

	public double getAbsHeight()
	{
		return absHeight;
	}

	public boolean isRelative()
	{
		return relative;
	}

	public boolean isFilled()
	{
		return filled;
	}

	public boolean isThin()
	{
		return thin;
	}

	public boolean hasShadow()
	{
		return shadow;
	}

	public boolean hasEffects()
	{
		return effects;
	}

	public int getCount(int index)
	{
		return index < counts.length ? counts[index] : 0;
	}

	public boolean hasStroke()
	{
		return stroke != null;
	}

	public boolean hasImage()
	{
		return imageInfo != null && imageInfo.isValid();
	}

	/**
	 * Reads imageInfo directly, so it must be non-null; check hasImage first.
	 */
	public ImageData getImageData()
	{
		return imageInfo.imageData;
	}

	/**
	 * Looks the id up in guides, which must be set before this is called.
	 */
	public Object readProperty(int id)
	{
		return guides.get(id);
	}
}
