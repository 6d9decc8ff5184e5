/*
 * Makes a new shape element for another shape context that keeps the source shape's id.
 */
package svg;

public final class ShapeCloner
{
	/**
	 * A copy of the shape for the context, with its own properties, style and image data.
	 */
	public static ShapeElement copyShape(ShapeElement shape, ShapeContext context)
	{
		ShapeElement copy = new ShapeElement(shape.getShapeId());
		copy.context = context;
		copy.document = shape.document;
		copy.shapeType = shape.shapeType;
		copy.kind = shape.kind;
		copy.width = shape.width;
		copy.height = shape.height;
		// Guides and style take their own copy() results when present; guideValues is copied
		// without a null check, so the source must have it set.
		copy.guides = shape.guides == null ? null : shape.guides.copy();
		copy.guideValues = shape.guideValues.copy();
		copy.style = shape.style == null ? null : shape.style.copy();
		// From here on, fields are assigned by reference, so counts, segments, commands, formula
		// sources, fill, stroke and text stay shared with the source.
		copy.data = shape.data;
		copy.dimensions = shape.dimensions;
		copy.startPos = shape.startPos;
		copy.offsetX = shape.offsetX;
		copy.offsetY = shape.offsetY;
		copy.counts = shape.counts;
		copy.segments = shape.segments;
		copy.customCommands = shape.customCommands;
		copy.formulaSources = shape.formulaSources;
		copy.fill = shape.fill;
		copy.stroke = shape.stroke;
		copy.textFrame = shape.textFrame;
		copy.textBody = shape.textBody;
		copy.angle = shape.angle;
		copy.strokeWidth = shape.strokeWidth;
		// The copy gets a new ImageInfo whose imageData is set from the source bytes, while link
		// and linkedBytes are shared.
		if (shape.imageInfo != null)
		{
			copy.imageInfo = new ImageInfo();
			copy.imageInfo.imageData.set(shape.imageInfo.getBytes());
			copy.imageInfo.link = shape.imageInfo.link;
			copy.imageInfo.linkedBytes = shape.imageInfo.linkedBytes;
		}
		return copy;
	}
}
