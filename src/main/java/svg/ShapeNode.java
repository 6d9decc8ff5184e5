package svg;

import app.core.FloatMath;
import app.core.Rect2;
import app.core.Transform;

/**
 * A shape or group shape of a document: its geometry, property values and text, its size in
 * points and its place in a group.
 */
public class ShapeNode extends XmlElement implements DocumentNode
{
	public final GeometryInfo geometry = new GeometryInfo();
	public GuideValues guideValues = new GuideValues();
	public ShapeContext context;
	public Document document;
	public ShapeNode group;
	public TextFrame textBody;
	public WrapPlacement wrap;
	public Transform transform;
	public int nodeType = 18;
	public int shapeType;
	public byte kind;
	public float width;
	public float height;
	public double lineWidth;
	public double startAngle;
	public boolean hidden;
	public boolean inline;
	public boolean closed;
	public boolean autoSize;
	public boolean fixedScale;

	@Override
	public int getNodeType()
	{
		return nodeType;
	}

	@Override
	public Document getDocument()
	{
		return document;
	}

	public int getKind()
	{
		return kind;
	}

	public int getShapeType()
	{
		return shapeType;
	}

	public void setShapeType(int shapeType)
	{
		this.shapeType = shapeType;
	}

	public Object getProperty(int id)
	{
		return guideValues.get(id);
	}

	public TextFrame getTextBody()
	{
		return textBody;
	}

	public boolean hasText()
	{
		return textBody != null;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}

	public long getPackedSize()
	{
		return FloatMath.pack(width, height);
	}

	public Rect2 getRect()
	{
		return new Rect2(0, 0, width, height);
	}

	/**
	 * The frame of the shape's extent.
	 */
	public Rect2 getFrame()
	{
		return geometry.extent.getBounds();
	}

	/**
	 * The extent in the coordinates of the group, in points.
	 */
	public Rect2 getGroupBounds()
	{
		Frame extent = geometry.extent;
		return new Rect2((float) (extent.x / 12700), (float) (extent.y / 12700), (float) (extent.width / 12700), (float) (extent.height / 12700));
	}

	public double getLineWidth()
	{
		return lineWidth;
	}

	public double getStartAngle()
	{
		return startAngle;
	}

	public boolean hasRotation()
	{
		return geometry.rotation != 0;
	}

	public boolean hasTransform()
	{
		return transform != null && !transform.isIdentity();
	}

	public long transformPoint(long point)
	{
		return transform == null ? point : transform.transformPoint(point);
	}

	/**
	 * Moves a rectangle given in the group's coordinates to the shape's own.
	 */
	public Rect2 toLocal(Rect2 rect)
	{
		Rect2 bounds = getGroupBounds();
		return new Rect2(rect.x - bounds.x, rect.y - bounds.y, rect.width, rect.height);
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public boolean isInline()
	{
		return inline;
	}

	public boolean isClosed()
	{
		return closed;
	}

	public boolean isAutoSize()
	{
		return autoSize;
	}

	public boolean hasFixedScale()
	{
		return fixedScale;
	}

	public boolean isInGroup()
	{
		return group != null;
	}

	/**
	 * Whether the shape has shapes among its children.
	 */
	public boolean isGrouped()
	{
		for (XmlElement child : children.items)
			if (child instanceof ShapeNode)
				return true;
		return false;
	}

	public boolean isSimple()
	{
		return !isGrouped();
	}

	/**
	 * Shape type 0 has no preset geometry.
	 */
	public boolean isCustomShape()
	{
		return shapeType == 0;
	}

	/**
	 * The geometry kind, the extent in EMUs and the rotation in degrees.
	 */
	public static class GeometryInfo
	{
		public Frame extent = new Frame();
		public double rotation;
		public int kind;

		public int getKind()
		{
			return kind;
		}

		public Frame getExtent()
		{
			return extent;
		}

		public double getRotation()
		{
			return rotation;
		}
	}
}
