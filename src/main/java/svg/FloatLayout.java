/*
 * Lays out a floating shape and reports the rectangle that surrounding text must wrap around.
 * buildLayout renders the shape or group into a LayoutNode and stores its ShapeFrame in
 * pendingFrame. getWrapBounds then reads that frame's x and width, falling back to the full
 * available width when there is no frame or its width is zero. Placement decisions read a
 * WrapPlacement loaded lazily from the shape's node, together with the document's Word version.
 * Integer values from the layout item are divided by 1000 to get the float units used in bounds.
 */
package svg;

import java.util.Map;

import app.core.FieldCodec;
import app.core.FloatMath;
import app.core.LayoutNode;
import app.core.PathUtils;
import app.core.Rect2;
import app.core.Transform;

/**
  * Specialized CommonLayout for floating shapes, which can be positioned
  * using text wrap properties. This class computes the shape's frame,
  * including the text wrapping bounds.
  */
public class FloatLayout extends CommonLayout {
   /**
    * Filled by getPlacement on first use and null until then.
    */
   public WrapPlacement placement;
   /**
    * Frame from the latest buildLayout call. getWrapBounds reads it if set, while applyOffset
    * expects it to be set already.
    */
   public ShapeFrame pendingFrame;

   public FloatLayout(LayoutEntity entity) {
      super(entity, null);
   }

   @Override
   public final Rect2 getWrapBounds() {
      // Shapes that neither need wrap placement nor are positioned contribute no wrap area.
      if (!isFloatPlaced()) {
         return Rect2.EMPTY;
      }
      float x;
      float width;

      if (pendingFrame != null) {
         width = pendingFrame.bounds.width;
         // A frame of zero or negative width is treated like no frame. For example, an available
         // width of 468000 gives a width of 468.0 starting at x = 0.
         if (width > 0.F) {
            x = pendingFrame.bounds.x;
         } else {
            x = 0.F;
            width = getLayoutItem().getAvailableWidth() / 1000.F;
         }
      } else {
         x = 0.F;
         width = getLayoutItem().getAvailableWidth() / 1000.F;
      }

      // Positioned shapes take their horizontal span from FloatPositioner, which replaces the
      // frame's x and width.
      if (isPositioned()) {
         HorizontalSpan frame = FloatPositioner.alignHorizontally(getLayoutItem(), x, width);
         x = frame.start;
         width = frame.width;
      }
      int paragraphHeight = getLayoutItem().getBottom() - getLayoutItem().getTop();
      int paragraphShift = getLayoutItem().getHeight();
      // When wrap placement applies, the height is the line height minus the paragraph height;
      // otherwise it is the item's own height.
      int h = needsWrapPlacement() ? ((LineEntity) getLayoutItem().getParent()).height - paragraphHeight : paragraphShift;
      // A negative paragraph height, with the bottom above the top, pushes the rectangle down by
      // its magnitude: -2000 gives y = 2.0.
      int y = paragraphHeight >= 0 ? 0 : - paragraphHeight;

      return new Rect2(x, y / 1000.F, width, h / 1000.F);
   }

   @Override
   public final boolean isWrapAllowed() {
      // In flow mode 0 wrapping is always allowed, and the group walk below is skipped.
      if (getLayoutItem().getLayoutContext().getOptions().flowMode == 0) {
         return true;
      }

      /* Wrapping is not allowed when the group's state entity is reached before the line of this shape. */
      InlineEntity item = getLayoutItem();
      ShapeEntity i = item instanceof ShapeEntity ? (ShapeEntity) item : null;
      final WrapGroup or = (WrapGroup) i.getEnclosing(1024);

      boolean isWrapped = false;

      if (or != null) {
         i.getEnclosing(1024);
         if (or.isSplit()) {
            or.stateObject.getParent();
            LayoutEntity target = i.getParent();

            // For items past the first line, climbs to the ancestor whose parent is of type 1024,
            // so it can be matched in the group's chain.
            if (i.getLineIndex() > 0) {
               while (target.getParent().getEntityType() != 1024) {
                  target = target.getParent();
               }
            }

            LayoutEntity p = or.head;

            // Walks the group's chain from its head. Meeting stateObject first disallows wrapping,
            // meeting the shape's own entry first allows it, and running off the end throws.
            while (true) {
               if (p == null) {
                  throw new IllegalStateException();
               }
               if (p == or.stateObject) {
                  isWrapped = true;
                  break;
               }
               if (p == target) {
                  break;
               }
               p = p.getNext();
            }
         }
      }
      return !isWrapped;
   }

   /**
     * Tests whether the object has the properties to be placed using text wrap
     * attributes.
     *
     * @return true if the object can be placed.
     */
   @Override
   public final boolean canPlace() {
      if (!super.canPlace()) {
         return false;
      }
      if (!getPlacement().isWrapEnabled()) {
         return false;
      }

      // In legacy mode, block-like placements are rejected before the type checks below are tried.
      if (getSettings().isLegacy()) {
         if (isBlockLike())
            return false;
      }

      if (getPlacement() instanceof TextBoxPlacement || getPlacement().isTopBottom() || getPlacement().isBehind()) {
         return true;
      }
      /* Otherwise check against the document's Word version. */
      int ver = ((LayoutEntity) entity).getDocumentSettings().wordVersion;

      // Above version 12 every remaining shape can be placed. Older versions reject inline shapes,
      // nodes of type 17 below version 12, and shape types 1 through 135.
      if (ver > 12) {
         return true;
      }
      DocumentNode node = ((ShapeEntity) (LayoutEntity) entity).source.getNode();
      ShapeNode fb = node instanceof ShapeNode ? (ShapeNode) node : null;
      if (fb.isInline()) {
         return false;
      } else if (((ShapeEntity) (LayoutEntity) entity).source.getNode().getNodeType() == 17 && ver < 12) {
         return false;
      } else if (fb.getShapeType() > 0 && fb.getShapeType() < 136) {
         return false;
      }
      return true;
   }

   public final DocumentNode getCurrentNode() {
      return ((ShapeEntity) (LayoutEntity) entity).source.getNode();
   }

   public final LayoutNode buildLayout(RenderOptions options) {
      LayoutNode lf = null;
      ShapeDecorator border = null;

      switch (getCurrentNode().getNodeType()) {
      case 17:
      case 18:
         // Kind 1 is rendered as a single shape by ShapeRenderer; every other kind goes through
         // GroupRenderer.
         byte shapeType = ((ShapeNode) getCurrentNode()).kind;
         switch (shapeType) {
         case 1: {
            if (((ShapeEntity) (LayoutEntity) entity).hasDecoration()) {
               border = new ShapeDecorator((ShapeEntity) (LayoutEntity) entity);
               border.options = options;
            }
            // The parent's line width replaces the frame's line width only when it is positive.
            float lineThickness = ((LayoutEntity) entity).getParent().getLineWidth() / 1000.F;

            ShapeNode shape = (ShapeNode) getCurrentNode();
            ShapeFrame frm = new ShapeFrame(shape);
            frm.origin = 0;
            if (lineThickness > 0.F)
               frm.lineWidth = lineThickness;
            pendingFrame = frm;

            Map<ShapeNode, ShapeLayoutData> cache =
               ((WordDocument) ((ShapeEntity) (LayoutEntity) entity).source.getNode()
                                 .getDocument()).getShapeCache();
            ShapeRenderer calc =
               new ShapeRenderer(border, shape.geometry, cache);

            // The snapshot flag is true for full renders, or when the shape has no descendant
            // nodes of type 22.
            boolean layoutSnapshot = options.fullRender || !(new NodeCollection<>(shape, 22, true).getCount() > 0);

            lf = calc.renderShape(pendingFrame, layoutSnapshot);
            applyOffset(lf, pendingFrame.shape.hasRotation());
            return lf;
         }
         default: {
            if (((ShapeEntity) (LayoutEntity) entity).hasDecoration()) {
               border = new ShapeDecorator((ShapeEntity) (LayoutEntity) entity);
               border.options = options;
            }

            // Modes 1 and 2 pass straight through; any other options.mode renders as 0.
            int renderMode = 0;
            if (options.mode == 1) {
               renderMode = 1;
            } else if (options.mode == 2) {
               renderMode = 2;
            }

            WordDocument document = (WordDocument) ((ShapeEntity) (LayoutEntity) entity).source.getNode().getDocument();
            // Side effect: the document's layout settings take this display mode before the group
            // renders.
            document.layoutSettings.displayMode = options.displayMode;
            Map<ShapeNode, ShapeLayoutData> cache = document.getShapeCache();
            GroupRenderer layout = new GroupRenderer(document.resources, renderMode, 0, border, cache);

            ShapeFrame layoutFrame = new ShapeFrame((ShapeNode) getCurrentNode());

            pendingFrame = layoutFrame;
            boolean bo = options.fullRender || !(new NodeCollection<>(layoutFrame.shape, 22, true).getCount() > 0);
            lf = layout.renderGroup(layoutFrame, bo);
            applyOffset(lf, ((ShapeNode) getCurrentNode()).document.isRotationApplied());

            return lf;
         }
         }
      // Text box content is built by its own layout builder, and pendingFrame is left unchanged.
      case 35:
         return (LayoutNode) ((TextBoxPlacement) ((ShapeEntity) (LayoutEntity) entity).source).getContent().layoutBuilder.build();
      }
      // Cases 17 and 18 always return from their inner switch, so only other node types reach this
      // throw.
      throw new IllegalStateException("Unexpected node type.");
   }

   public final void applyOffset(LayoutNode lf, boolean paintFrame) {
      // A null layout is left as it is.
      if (lf == null) {
         return;
      }

      Transform current = lf.transform;
      if (current == null) {
         lf.transform = new Transform();
      } else {
         // Remove translation prior to possible rotation.
         lf.transform = new Transform(current.m11, current.m12, current.m21, current.m22, 0, 0);
      }
      boolean originalOrder = false;

      if (paintFrame) {
         float angle = WarningCollector.getRotation(this.getCurrentNode());

         // A nonzero rotation is applied by the negated angle, after the center of pendingFrame's
         // bounds is moved to the origin.
         if (angle != 0.F) {
            long bboxCenter = PathUtils.getCenter(pendingFrame.bounds);
            Transform transform = lf.transform;
            transform.translate(-Float.intBitsToFloat((int) bboxCenter), -FloatMath.getY(bboxCenter), 1);
            lf.transform.rotate(- angle, 1);
            lf.transform.translate(FloatMath.getY(bboxCenter), Float.intBitsToFloat((int) bboxCenter), 1);
            originalOrder = true;
         }
      }

      // Without rotation, the final translation moves the frame's corner to the layout origin: a
      // frame at (30, 40) is shifted by (-30, -40).
      float dx = -pendingFrame.bounds.x , dy = -pendingFrame.bounds.y;

      if (originalOrder) {
         dx = -pendingFrame.bounds.y;
         dy = -pendingFrame.bounds.x;
      }
      lf.transform.translate(dx, dy, 1);
   }

   public final boolean isBlockLike() {
      // In-front, top-and-bottom and unlocked behind placements count as blocks for every version.
      // Through and locked behind placements count only up to version 11.
      if (getPlacement().isInFront() || getPlacement().isTopBottom() || (getPlacement().isBehind() && !getPlacement().isLocked()))
         return true;
      if (((LayoutEntity) entity).getDocumentSettings().wordVersion > 11) {
         return false;
      }

      if (getPlacement().isThrough())
         return true;
      if (getPlacement().isBehind()) {
         return true;
      }

      return false;
   }

   public final boolean needsWrapPlacement() {
      int paragraphHeight = getLayoutItem().getBottom() - getLayoutItem().getTop();
      int bottom = getLayoutItem().getBottom();
      // Wrap placement needs all of these: a wrapping style, flow mode 0, a table or frame
      // container, a line that is neither rotated nor holding floats, and an item that sticks out
      // of its line.
      boolean isWrapped =
         (getPlacement().isBehind() || getPlacement().isTopBottom() || getPlacement().isInFront() || getPlacement().isTight() || getPlacement().isThrough())
         && getLayoutItem().getLayoutContext().getOptions().flowMode == 0
         && (getLayoutItem().getContainer() instanceof TableContainer || getLayoutItem().getContainer() instanceof FrameContainer);
      boolean isRotatedOrHasFloats = ((LineEntity) getLayoutItem().getParent()).isRotated()
         || LineMetrics.getFloatCount((LineEntity) getLayoutItem().getParent()) > 0;
      return isWrapped && !isRotatedOrHasFloats && (paragraphHeight < 0 || bottom > ((LineEntity) getLayoutItem().getParent()).height);
   }

   public final boolean isPositioned() {
      // A positive line offset alone is not enough; the item must also allow positioning.
      return ((LineEntity) getLayoutItem().getParent()).offset > 0 && getLayoutItem().allowsPositioning();
   }

   public final boolean shouldSkipWrap() {
      // Shapes inside note containers never skip wrapping.
      if (((ShapeEntity) (LayoutEntity) entity).getContainer() instanceof NoteContainer) {
         return false;
      }
      // Text boxes and wrap-enabled top-and-bottom shapes never skip, and above version 11 every
      // other shape does. Older versions keep the wrap only for a behind, wrap-enabled,
      // non-relative shape whose grandparent is of type 16.
      return !(getPlacement() instanceof TextBoxPlacement) && !(getPlacement().isWrapEnabled() && getPlacement().isTopBottom()) && (((LayoutEntity) entity).getDocumentSettings().wordVersion > 11 || (!getPlacement().isBehind() || !getPlacement().isWrapEnabled() || ((LayoutEntity) entity).getParent().getParent().getEntityType() != 16 || getPlacement().isRelative()));
   }

   /**
     * @return the position of the shape.
     */
   @Override
   public final long getPosition() {
      if (!getLayoutItem().getLayoutContext().getOptions().isVerticalFlow()) {
         return super.getPosition();
      }

      // In vertical flow the geometry origin is used with its y moved down by the item's top. The
      // packed long holds x as float bits in its low 32 bits.
      long point = FieldCodec.toPackedPoint(LayoutGeometry.of(getLayoutItem()).getOrigin());
      float shift = FloatMath.getY(point) + getLayoutItem().getTop() / 1000.F;

      return FloatMath.pack(Float.intBitsToFloat((int) point), shift);
   }

   public final WrapPlacement getPlacement() {
      // The placement is read once, so later changes to the node are not picked up by this layout.
      if (placement == null) {
         placement = WrapPlacement.of((DocumentNode) getCurrentNode());
      }

      return placement;
   }

   /**
     * Builds the layout of the given shape and returns its frame.
     *
     * @return the frame computed for the shape.
     */
   public static ShapeFrame createFrameFor(ShapeEntity shape) {
      // Builds a temporary layout just to obtain its frame. Node type 35 never sets pendingFrame,
      // so for it this returns null.
      FloatLayout layout = new FloatLayout(shape);
      layout.buildLayout(shape.getRenderOptions());
      return layout.pendingFrame;
   }

   @Override
   public final boolean hasWrap() {
      // Both the placement's wrap flag and the inherited check must hold.
      return getPlacement().isWrapEnabled() && super.hasWrap();
   }

   @Override
   public final void accept(LayoutVisitor layout) {
      layout.visitFloat(this);
   }

   public final boolean isFloatPlaced() {
      return needsWrapPlacement() || isPositioned();
   }
}
