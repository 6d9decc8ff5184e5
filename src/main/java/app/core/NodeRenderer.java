/*
 * Walks a layout tree as a visitor and paints it on an Android Canvas. render stores the target's
 * canvas in a field, and every visit method draws on it, so render must run before any callback.
 * enterGroup saves the canvas and leaveGroup restores it, so a group's transform and clip cover
 * all of its children. Items and text specs save and restore around their own drawing, which keeps
 * their transforms away from their siblings. toMatrix and toPath convert the model's transforms
 * and clip geometry into Android Matrix and Path objects, and both drawing and clipping use them.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws a layout tree on a canvas: groups apply their transform and clip, items fill and stroke
 * their geometry with solid paints, images and text are drawn in place.
 */
public final class NodeRenderer extends Base {
    public final RenderOptions options;
    /**
     * Set only by render. The visit methods dereference it, so it is null until render has run.
     */
    public Canvas canvas;

    public NodeRenderer(RenderOptions options) {
        super(0);
        this.options = options;
    }

    public void render(LayoutNode node, GuideList target) {
        canvas = target.canvas;
        node.accept(this);
    }

    @Override
    public void enterGroup(LayoutNode node) {
        // The save must come before apply so that the matching restore in leaveGroup undoes this
        // group's transform and clip together.
        canvas.save();
        apply(node.transform, node.clip);
    }

    @Override
    public void leaveGroup(LayoutNode node) {
        canvas.restore();
    }

    @Override
    public void visitItem(Item item) {
        // The item takes its own save level so that its transform and clip end at the restore
        // below.
        canvas.save();
        apply(item.transform, item.clip);
        Path path = toPath(item.path);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only a Fill brush is painted. The Paint starts in FILL style, so this draws the
        // interior, and any other brush type draws nothing.
        if (item.brush instanceof Fill) {
            paint.setColor(((Fill) item.brush).color.argb);
            canvas.drawPath(path, paint);
        }
        // The stroke reuses the fill's Paint and switches it to STROKE, so the fill has to be
        // drawn first. The stroke colour comes from pen.curve.
        if (item.pen != null && item.pen.curve instanceof Fill) {
            paint.setColor(((Fill) item.pen.curve).color.argb);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(item.pen.width);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public void visitSpec(ItemSpec spec) {
        // A hidden spec returns before save, so the canvas save stack is left unchanged.
        if (spec.hidden) {
            return;
        }
        canvas.save();
        apply(spec.transform, spec.clip);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(spec.fillColor.argb);
        paint.setTextSize(spec.layout.fontScale);
        // position packs two floats into one long: x is the float whose bits are the low 32 bits.
        canvas.drawText(spec.text, Float.intBitsToFloat((int) spec.position), FloatMath.getY(spec.position), paint);
        canvas.restore();
    }

    @Override
    public void visitImage(ImageNode image) {
        // The bytes are decoded on every visit. decodeByteArray returns null for data it cannot
        // decode, and the image is then skipped. No save or apply happens here, so the image is
        // drawn under the enclosing group's transform and clip.
        Bitmap bitmap = BitmapFactory.decodeByteArray(image.content, 0, image.content.length);
        if (bitmap != null) {
            Rect2 bounds = image.getBounds();
            // The bounds are turned from x, y, width, height into left, top, right, bottom. For
            // example, x 10 and width 20 give left 10 and right 30. A null source rectangle scales
            // the whole bitmap into that box.
            canvas.drawBitmap(bitmap, null, new RectF(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height), null);
        }
    }

    /**
     * The transform is concatenated before the clip is set, so the clip path is read in the
     * transformed coordinate space. Either argument may be null and is then skipped.
     */
    public void apply(Transform transform, ClipPath clip) {
        if (transform != null) {
            canvas.concat(toMatrix(transform));
        }
        if (clip != null) {
            canvas.clipPath(toPath(clip));
        }
    }

    public static Matrix toMatrix(Transform transform) {
        Matrix matrix = new Matrix();
        // setValues takes a row-major 3x3 matrix. This gives x' = m11*x + m21*y + dx and y' =
        // m12*x + m22*y + dy.
        matrix.setValues(new float[] { transform.m11, transform.m21, transform.dx, transform.m12, transform.m22, transform.dy, 0.0F, 0.0F, 1.0F });
        return matrix;
    }

    /**
     * Polygon figures and built figures; the path's own matrix is applied last.
     */
    public static Path toPath(ClipPath clip) {
        Path path = new Path();
        // A figure is either a PathBuilder or a long[] of packed points. Figures of any other type
        // are skipped.
        for (Object figure : clip.figures) {
            if (figure instanceof PathBuilder) {
                ((PathBuilder) figure).addTo(path);
            } else if (figure instanceof long[]) {
                long[] points = (long[]) figure;
                for (int i = 0; i < points.length; i++) {
                    // The first point of each polygon starts a new subpath with moveTo and later
                    // points add lines. Nothing here closes the subpath.
                    if (i == 0) {
                        path.moveTo(Float.intBitsToFloat((int) points[i]), FloatMath.getY(points[i]));
                    } else {
                        path.lineTo(Float.intBitsToFloat((int) points[i]), FloatMath.getY(points[i]));
                    }
                }
            }
        }
        // A fillRule of 0 selects even-odd filling. Every other value selects nonzero winding.
        path.setFillType(clip.fillRule == 0 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
        // The matrix is applied after every figure has been added, so it moves the whole path at
        // once.
        if (clip.matrix != null) {
            path.transform(toMatrix(clip.matrix));
        }
        return path;
    }
}
