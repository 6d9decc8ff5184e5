/*
 * Walks a drawing tree in one of two modes fixed at construction. The RenderSettings constructor
 * selects mode 0, which rebuilds the tree as new nodes. In that mode matrixStack holds the
 * cumulative transform and the top of drawStack receives output, and items, specs and images are
 * copied with that transform applied and their coordinates clamped to the 16-bit signed range. The
 * no-argument constructor selects mode 1, which splits items and splices the pieces back into
 * their group; there the two stacks instead save the enclosing group and its result array.
 * enterGroup and leaveGroup calls must pair so both stacks unwind.
 */
package app.core;

import java.util.ArrayList;
import java.util.Stack;

public final class LayoutVisitor extends Base implements CurveVisitor
{
	/**
	 * Mode 0: the top is the product of all enclosing transforms. Mode 1: used as a raw Stack that
	 * saves each enclosing group's result array.
	 */
	public TypedStack<Transform> matrixStack;
	/**
	 * Mode 0: the top node receives added output. Mode 1: saves the enclosing group while a nested
	 * group is visited.
	 */
	public TypedStack<Parent> drawStack = new TypedStack<>();
	public final int mode;
	/**
	 * Holds the RenderSettings in mode 0 and the group being split in mode 1.
	 */
	public Object currentElement;
	/**
	 * Holds a MeasureContext in mode 0; in mode 1, an array with one slot per child of the current
	 * group.
	 */
	public Object currentObject;

	@Override
	public boolean visitBorders(DecorationNode bordersObject) { return true; }
	@Override
	public boolean visitBackgrounds(DecorationNode backgroundsObject) { return true; }
	/**
	 * Pushes a copy of the top transform, combined with matrix when it is non-null, so a later pop
	 * restores the outer transform unchanged. The stack must not be empty.
	 */
	public void pushMatrix(Transform matrix) {
		Transform last = currentMatrix().copy();
		if (matrix != null)
			last.concatenate(matrix, 0);
		matrixStack.push(last);
	}
	public Parent currentTarget() { return drawStack.peek(); }
	public Transform currentMatrix() { return matrixStack.peek(); }

	/**
	 * Mode 1 starts with empty stacks and no current group; enterGroup supplies the first one.
	 */
	public LayoutVisitor() {
		super(0);
		mode = 1;
		matrixStack = new TypedStack<>();
	}

	@Override
	public boolean visitRow(RowNode row) {
		switch (mode) {
		case 1:
			return false;
		default:
			return true;
		}
	}
	/**
	 * Seeds the matrix stack with an identity transform and the draw stack with a root LayoutNode,
	 * so pushMatrix and currentTarget work from the first node.
	 */
	public LayoutVisitor(RenderSettings layout) {
		super(0);
		matrixStack = new TypedStack<>();
		mode = 0;
		currentElement = layout;
		matrixStack.push(new Transform());
		drawStack.push(new LayoutNode());
		currentObject = new MeasureContext(((RenderSettings)currentElement).fontSettings, null);
	}
	
	@Override
	public void visitItem(Item run) {
		Border border;
		SplitOptions props;
		PathCurve renderer;
		boolean d = false;
		switch (mode) {
		case 0:
		default:
			// The item is copied and its own transform cleared, because the cumulative matrix is
			// applied directly to its clip and geometry.
			pushMatrix(run.transform);
			run = run.copy();
			run.transform = null;
			ClipPath s1 = run.clip;
			ClipPath s2;
			s2 = null;
			if(s1 != null) {
				s2 = s1.copy();
				s2.transform(currentMatrix());
			}
			run.clip = s2;
			Transform t2 = currentMatrix();
			run.geometry.transform(t2);
			// Visiting the transformed geometry with this visitor lets visitCurve and visitPath
			// clamp its coordinates.
			run.geometry.accept(this);
			renderer = run.fill;
			TransformedFill fill = TransformedFill.class.isInstance(renderer) ? (TransformedFill)renderer : null;
			// Rasterization is considered only for a fill whose own transform is not simple; if
			// settings disallow it, a warning is raised and the item is kept as vectors.
			if(fill != null && fill.getTransform() != null) {
				if(!fill.getTransform().isSimple()){
					if(((RenderSettings)currentElement).rasterizeComplex) {
						// Clip and geometry are already in page space, so false selects an
						// identity transform for the raster.
						drawRasterized(run, new BoundsCalculator(false, false).measure(run), run.geometry.toClipPath(), false);
						d = true;
					} else {
						((RenderSettings)currentElement).getWarningCallback().warn(2, 13, "Element with complex transformation has not been rasterized. Rendering may be incorrect.");
					}
				}
			}
			
			// d is set once a rasterized copy replaced the item, so the item is not added a second
			// time.
			if(d==false)
			{
				currentTarget().add(run);
			}
			// Pops the matrix pushed at entry so sibling items see only the enclosing transform.
			matrixStack.pop();
			return;
		case 1:
			// Splits the item using its border's properties, or default properties when it has no
			// border.
			border = run.style;
			props = new SplitOptions(border == null ? new StyleProperties() : border.properties,
					false, false, false);
			ArrayList<Item> props2 = PathUtils.splitItem(run, props).getItems();
			// A null result is stored as an empty list, which makes leaveGroup remove the child.
			if (props2 == null) props2 = new ArrayList<>();
			((Object[])currentObject)[((LayoutNode)currentElement).children.indexOf(run)] = props2;
			return;
		}
	}

	@Override
	public void leaveGroup(LayoutNode node) {
		Object[] list;
		ArrayList array;
		int countInList;
		int shift;
		switch (mode) {
		case 0:
		default:
			// Mode 0 undoes the matrix and target pushed by enterGroup.
			matrixStack.pop();
			drawStack.pop();
			return;
		case 1:
			list = (Object[])this.currentObject;
			shift = 0;
			// shift is how far later children have shifted. Example: for children A, B, C with A
			// split into three, B's index 1 becomes 3 and shift is 2. An empty list lowers shift by
			// one.
			for(int i = 0; i < list.length; ++i) {
				array = (ArrayList)list[i];
				// A null slot means the child was not split, so it stays as it is.
				if(array != null) {
					countInList = i + shift;
					// The original child is removed and its pieces are inserted in order at its
					// old position.
					node.removeChild(countInList);
					for(Item val : (ArrayList<Item>)array) {
						node.insertChild(countInList, val);
						++countInList;
					}
					shift += array.size()-1;
				}
			}
			// Restores the enclosing group and its result array that enterGroup saved.
			this.currentElement = (LayoutNode)drawStack.pop();
			this.currentObject = (Object[])((Stack)matrixStack).pop();
			return;
		}
	}

	@Override
	public void enterGroup(LayoutNode element) {
		LayoutNode group;
		switch (mode) {
		case 0:
		default:
			// The output group gets no transform of its own; the transform lives on the matrix
			// stack and only the clip is moved into page space.
			pushMatrix(element.transform);
			group = new LayoutNode();
			ClipPath s1 = element.clip;
			ClipPath s2;
			s2 = null;
			if(s1 != null) {
				s2 = s1.copy();
				s2.transform(currentMatrix());
			}
			group.clip = s2;
			currentTarget().add(group);
			drawStack.push(group);
			return;
		case 1:
			// Saves the current group and its array, then starts a fresh array of null slots, one
			// per child of this group.
			drawStack.push((LayoutNode)this.currentElement);
			this.currentElement = element;
			((Stack)matrixStack).push((Object[])this.currentObject);
			this.currentObject = new Object[element.childCount()];
			return;
		}
	}
	
	@Override
	public void visitSpec(ItemSpec run) {
		ItemSpec r;
		switch (mode) {
		case 0:
			r = run;
			// Hidden specs are dropped; a visible copy stores the full cumulative matrix as its
			// transform instead of having it applied to geometry.
			if (!r.hidden) {
				pushMatrix(r.transform);
				run = (ItemSpec)r.copyNode();
				run.transform = currentMatrix().copy();
				currentTarget().add(run);
				matrixStack.pop();
			}
			return;
		default:
			return;
		}
	}


	@Override
	public void enterPage(PageNode run) {
		switch (mode) {
		case 0:
		default:
			// Copies the page without its children and makes it the only draw target, discarding
			// earlier targets.
			run = new PageNode(run.size, run.margins, run.background);
			drawStack.clear();
			drawStack.push(run);
			return;
		case 1:
			return;
		}
	}
	
	@Override
	public void visitImage(ImageNode run) {
		boolean flag;
		Transform matrix;
		ImageNode ls;
		long size;
		switch (mode) {
		case 0:
		default:
			// A null result from prepare drops the image.
			if(run.prepare((Base)this, (MeasureContext)currentObject, currentMatrix()) != null) {
				// flag is true when both c and d of the matrix are near zero; then the transformed
				// bounds supply the size.
				flag = MathUtil.isNearZeroF(currentMatrix().c) && MathUtil.isNearZeroF(currentMatrix().d);
				// Rasterization happens only when flag is false and settings allow it; otherwise
				// the image is kept, with a warning when flag is false.
				if(flag || !((RenderSettings)currentElement).rasterizeComplex) {
					if(!flag) {
						((RenderSettings)currentElement).getWarningCallback().warn(2, 13, "Element with complex transformation has not been rasterized. Rendering may be incorrect.");
					}
					matrix = currentMatrix();
					Rect2 r2the = matrix.transformBounds(run.getBounds());
					if(flag) {
						size = r2the.getSize();
					} else {
						size = run.getBounds().getSize();
					}
					// Location and both size components are clamped to the 16-bit signed range
					// before the new image is built.
					ls = new ImageNode(clampPacked(r2the.getLocation()), HashUtils.pack(clampFloat(Float.intBitsToFloat((int)size)), clampFloat(HashUtils.unpackY(size))), run.content, run.attributes);
					currentTarget().add(ls);
				} else {
					// The four transformed corners give both the clip polygon and the raster
					// bounds; true makes drawRasterized apply the current matrix itself.
					long[] corners = currentMatrix().transformCorners(run.getBounds());
					ClipPath cp1 = ClipPath.fromPolygon(corners, false, true);
					drawRasterized(run, PathUtils.getBoundsOf(corners), cp1, true);
				}
			}
			return;
		case 1:
			return;
		}
	}

	@Override
	public boolean visitCurve(CurveCursor data) {
		// Clamps all four packed points in place, so every coordinate ends within -32768..32767.
		data.control1 = clampPacked(data.control1);
		data.control2 = clampPacked(data.control2);
		data.start = clampPacked(data.start);
		data.end = clampPacked(data.end);
		return true;
	}


	@Override
	public boolean visitPath(CurvePath cs) {
		// Each packed point is clamped and written back at the same index.
		for(int i = 0; i < cs.points.size; ++i) {
			int idx = i;
			long d1 = cs.points.get(idx);
			d1 = clampPacked(d1);
			PointArray t2 = cs.points;
			t2.set(idx, d1);
		}
		return true;
	}
	
	/**
	 * Renders the node to an image at 96 dpi and adds that image, clipped, to the current target.
	 * @param node
	 * @param bounds
	 * @param clip
	 * @param useOwnTransform - true to use own matrix, false for identity matrix
	 */
	public void drawRasterized(DrawableNode node, Rect2 bounds, ClipPath clip, boolean useOwnTransform) {
		// The node is wrapped in a group translated by the negated bounds origin, so the raster
		// starts at the bounds' corner.
		LayoutNode def = new LayoutNode();
		Transform t;
		if (useOwnTransform) {
			t = currentMatrix().copy();
		} else {
			t = new Transform();
		}
		def.transform=t;
		def.transform.translate(-bounds.x, -bounds.y, 1);
		def.add(node);
		
		byte[] dataWrapper;
		try {
			float adjPpi = 96.0F;
			// Pixel size is the bounds width and height rounded up to whole units.
			JpegDecoder jpegEncoDec = new JpegDecoder(MathUtil.toIntSafe(FieldCodec.roundUp(bounds.width)),
					MathUtil.toIntSafe(FieldCodec.roundUp(bounds.height)),
					adjPpi, adjPpi);
			try {
				GuideList encoderWriteImageHelper = new GuideList(jpegEncoDec);
				try {
					DrawingMode guide = GuideList.DEFAULT_MODE;
					new NodeRenderer(((RenderSettings)currentElement).renderOptions).render(def, encoderWriteImageHelper);
				}
				finally { encoderWriteImageHelper.dispose(); }
				ByteBuffer2 dw = new ByteBuffer2(0);
				try {
					jpegEncoDec.save(dw, 100);
					dataWrapper = dw.toByteArray();
				}
				finally {
					dw.close();
				}
			}
			finally { jpegEncoDec.dispose(); }
		} catch (Exception ex) {
			// Any failure while rendering or saving leaves dataWrapper null, so nothing is added.
			dataWrapper = null;
		}

		if(dataWrapper != null)
		{
			// The image sits at the bounds and is wrapped in a group carrying the clip, since the
			// raster fills the whole bounding box.
			ImageNode item = new ImageNode(bounds.getLocation(), bounds.getSize(), dataWrapper);
			
			LayoutNode group = new LayoutNode();
			group.clip = clip;
			group.add(item);
			currentTarget().add(group);
		}
	}

	/**
	 * The low 32 bits hold x as float bits. Both coordinates are clamped and repacked; for
	 * example, x 40000 becomes 32767 and y -5 stays -5.
	 */
	public static long clampPacked(long packedPoint) {
		return FloatMath.pack(clampFloat(Float.intBitsToFloat((int)packedPoint)), clampFloat(FloatMath.unpackY(packedPoint)));
	}

	/** Clamps a coordinate to the 16-bit signed range. */
	public static float clampFloat(float value) {
		// NaN fails both comparisons and is returned unchanged.
		if (value > 32767.0F)
			value = 32767.0F;
		else if (value < -32768.0F)
			value = -32768.0F;
		return value;
	}
}
