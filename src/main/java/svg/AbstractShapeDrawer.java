/*
 * Builds a LayoutNode from a shape tree by walking it as a ShapeVisitor and feeding fills, strokes
 * and paths into a ShapeBuilder. applyTo sets keepSize, gets a fresh frame from the subclass's
 * createFrame, then lets the shape call back into this visitor. attachTarget folds the parent's
 * transform into the accumulated one and records the parent, whose bounds drawShape later uses to
 * map non-fixed solid paints. drawShape and drawRectangle configure shapeData and add geometry;
 * fillPath moves each path by the context offset first. The finished flag, cleared by both draw
 * methods, decides whether onShapeChanged calls renderContent.
 */
package svg;

import app.core.Base;
import app.core.Border;
import app.core.BoundsCalculator;
import app.core.CurveCursor;
import app.core.CurvePath;
import app.core.Entry;
import app.core.FloatMath;
import app.core.Item;
import app.core.LayoutNode;
import app.core.Paint;
import app.core.Pen;
import app.core.PointArray;
import app.core.Rect2;
import app.core.ShapeVisitor;
import app.core.SolidPaint;
import app.core.Transform;
import java.util.Objects;

public abstract class AbstractShapeDrawer extends Base implements ShapeVisitor
{
  public int angle;
  public Transform transform = new Transform();

  public ShapeBuilder shapeData;
  public LayoutNode resultShape;

  public boolean finished, keepSize;

  public LayoutNode parentShape;

  public boolean outlineFlag;

  public ShapeContext shapeContext;
  /**
   * Pure translation by the context's offsetX/offsetY, applied to every path in fillPath so
   * geometry lands in canvas space.
   */
  public Transform boundsPath;

  public AbstractShapeDrawer(ShapeContext shapeContext, int angle)
  {
    super(0);
    this.boundsPath = new Transform();

    this.shapeContext = shapeContext;
    this.angle = angle;

    // Must follow the shapeContext assignment because it reads the offsets from it.
    boundsPath.translate(this.shapeContext.offsetX, this.shapeContext.offsetY);
  }

  @Override
  public void attachTarget(LayoutNode parentShape)
  {
    Transform transform = parentShape.transform;
    if (transform != null) {
      // Accumulates rather than replaces, so repeated attachTarget calls stack each parent's
      // transform; a parent with a null transform leaves the current one unchanged.
      this.transform.concat(transform, 1);
    }

    this.parentShape = parentShape;
  }

  public abstract ShapeBuilder createFrame();

  @Override
  public final boolean applyStroke(Pen pen)
  {
    // The pen's outline setting is kept for later paths: fillPath passes it to addPath, so a
    // stroke applied before a path changes how that path is added.
    outlineFlag = pen.outline;
    return true;
  }

  @Override
  public void drawShape(Item shape)
  {
    finished = false;

    ShapeBuilder frame = this.shapeData;

    Paint paint = shape.fill;

    LayoutNode foreColorSource = parentShape;

    int angle = this.angle;
    // Solid paints that are not fixed are mapped onto the bounds of the parent shape
    if ((paint instanceof SolidPaint) &&
        (!((SolidPaint)paint).fixed)) {
      // The bounds come from parentShape as recorded by attachTarget, so the mapped paint follows
      // the parent's extent rather than the item's own.
      paint = PaintMapper.map(paint, new BoundsCalculator(false, false).measure(foreColorSource), angle);
    }

    frame.fill = paint;

    ShapeBuilder frame2 = this.shapeData;
    Border stroke = shape.border;

    // Chained assignment stores the item's border on shapeData and keeps it locally for setup;
    // frame and frame2 are the same builder.
    Border border = frame2.stroke = stroke;

    Paint fillPaint = shape.fill;
    // setup gets the item's unmapped fill, while the mapped paint lives only in the builder's fill
    // field.
    frame2.setup(shapeContext.canvas, border, fillPaint);
    // Content is visited only after setup, so the paths it reports through fillPath go into an
    // already configured builder.
    shape.content.accept(this);
  }

  @Override
  public final void drawRectangle(Entry rect)
  {
    finished = false;
    // Unlike drawShape, the rectangle's colour is always wrapped in a new SolidPaint and mapped
    // onto the rectangle's own bounds.
    SolidPaint fillShape = new SolidPaint(rect.fillColor, 4);
    this.shapeData.fill = PaintMapper.map(fillShape, rect.getBounds(), this.angle);
    // Passing null border and fill leaves the mapped paint set just above as the only fill
    // information for this rectangle.
    this.shapeData.setup(shapeContext.canvas, null, null);
    ShapeBuilder frame = this.shapeData;
    Rect2 bounds = rect.getBounds();
    Objects.requireNonNull(frame);

    // Corners go top-left, top-right, bottom-right, bottom-left as packed coordinates, and the
    // path is added with false instead of outlineFlag.
    PointArray pts = new PointArray();
    pts.add(FloatMath.pack(bounds.left, bounds.top));
    pts.add(FloatMath.pack(bounds.getRight(), bounds.top));
    pts.add(FloatMath.pack(bounds.getRight(), bounds.getBottom()));
    pts.add(FloatMath.pack(bounds.left, bounds.getBottom()));

    frame.addPath(pts, false);
  }

  @Override
  public final boolean fillPath(CurvePath path)
  {
    // The path is transformed in place before its points are handed over, so the caller's
    // CurvePath keeps the offset afterwards.
    path.transform(this.boundsPath);

    shapeData.addPath(path.points, outlineFlag);

    return true;
  }

  @Override
  public final boolean acceptStroke(Pen pen)
  {
    return true;
  }

  @Override
  public final boolean acceptFill(CurveCursor path)
  {
    return true;
  }

  @Override
  public void onShapeChanged(LayoutNode shape)
  {
    // renderContent runs only while finished is false; the draw methods reset it to false and
    // nothing in this class sets it to true.
    if (!this.finished)
      renderContent();
  }

  public abstract void renderContent();

  public final LayoutNode applyTo(LayoutNode shape, boolean isClip)
  {
    // A new frame and a new result node are made on each call, but transform and parentShape carry
    // over from earlier calls.
    keepSize = isClip;
    shapeData = createFrame();
    resultShape = new LayoutNode();
    shape.accept(this);
    return resultShape;
  }
}
