package svg;

/**
 * Writes shapes as drawing shape elements, giving each a new id and recording which shape it
 * stands for.
 */
public class ShapeWriter
{
	public final WriterState state;

	public ShapeWriter(WriterState state)
	{
		this.state = state;
	}

	/**
	 * The shape with its child shapes below it; level is the nesting depth.
	 */
	public ShapeElement writeShapeNode(ShapeNode shape, int level)
	{
		int id = state.ids.next++;
		state.ids.table.put(id, shape);
		ShapeElement element = new ShapeElement(id);
		element.setShapeType(shape.getShapeType());
		element.kind = shape.kind;
		for (XmlElement child : shape.children.items)
			if (child instanceof ShapeNode)
				element.children.items.add(writeShapeNode((ShapeNode) child, level + 1));
		return element;
	}

	public ShapeElement writeDrawingShape(DrawingShape shape, int level)
	{
		return writeShapeNode(shape, level);
	}
}
