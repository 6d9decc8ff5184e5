/*
 * Computes a shape's layout bounds in three phases. computeBounds first measures the layout and,
 * for line shapes or grouped shapes, folds a size-matching scale into the layout transform. It
 * then applies a ScaleOp of 12700 to the layout, divides the bounds by 12700, and picks the
 * reported bounds through an ordered chain of shape checks. Finally, for a shape outside a group,
 * it shifts the layout so those bounds start at the origin, and returns a ByteArrayValidator that
 * holds the chosen bounds and rounded-out outer bounds.
 */
package svg;

import app.core.BoundsCalculator;
import app.core.FloatMath;
import app.core.HashUtils;
import app.core.LayoutNode;
import app.core.MathUtil;
import app.core.Rect2;
import app.core.ScaleOp;
import app.core.Transform;

public final class ShapeLayout extends LayoutBase {
  /**
   * Bounds after the division by 12700; several of the later choices start from this value.
   */
  public Rect2 resultBounds;

  public final boolean isLineType() {
    return this.shape.geometry.getKind() == 5;
  }

  /**
   * A packed size holds one float in its low 32 bits and another reached through HashUtils.high.
   * It is invalid when it is unset or when either half is near zero.
   */
  public static boolean isInvalidSize(long size) {
    return HashUtils.isUnset(size) || MathUtil.isNearZeroF(Float.intBitsToFloat((int)size)) || MathUtil.isNearZeroF(HashUtils.high(size));
  }

  public ShapeLayout(LayoutNode layout, ShapeNode shape) {
    super(layout, shape);
  }

  /**
   * False when there is no text body or no autoFit; otherwise true when the body wraps or fits its
   * text.
   */
  public static boolean hasWrapping(ShapeNode shape) {
    boolean wraps;
    if (shape.getTextBody() != null && shape.getTextBody().autoFit != null) {
      wraps = shape.getTextBody().wrapsText() || shape.getTextBody().fitsText();
    } else {
      wraps = false;
    }

    return wraps;
  }

  public static ByteArrayValidator computeBounds(LayoutNode layout, ShapeNode shape) {
    ShapeLayout shapeLayout = new ShapeLayout(layout, shape);
    // Line types measure with the first BoundsCalculator flag off, and all other shapes measure
    // with it on.
    Rect2 bounds = new BoundsCalculator(!shapeLayout.isLineType(), false).measure(shapeLayout.layout);

    if (shapeLayout.isLineType()) {
      long size = shapeLayout.shape.getPackedSize();
      // Each axis scales the measured extent to the absolute packed size, or uses 1 when the
      // extent is near zero; for example, a size width of 100 over a measured width of 50 gives
      // scaleX 2.
      double scaleX = MathUtil.isNearZeroF(bounds.width) ? 1.0 : Math.abs(Float.intBitsToFloat((int)size)) / (double)bounds.width;
      double scaleY = MathUtil.isNearZeroF(bounds.height) ? 1.0 : Math.abs(HashUtils.high(size)) / (double)bounds.height;
      Transform scale = new Transform((float)scaleX, 0.0F, 0.0F, (float)scaleY, 0.0F, 0.0F);
      shapeLayout.layout
         .transform
         .concat(
            scale,
            1
         );
      // The two corners are mapped through the same scale, and the bounds are rebuilt from the
      // mapped top-left corner plus the width and height between the two corners.
      long[] corners = new long[]{
         FloatMath.pack(bounds.x, bounds.y),
         FloatMath.pack(bounds.right(), bounds.bottom())
      };
      scale.mapPoints(corners, 2);
      float width = Float.intBitsToFloat((int)corners[1]) - Float.intBitsToFloat((int)corners[0]);
      float height = FloatMath.high(corners[1]) - FloatMath.high(corners[0]);
      bounds = new Rect2(corners[0], HashUtils.pack(width, height));
    } else {
      ShapeNode node = shapeLayout.shape;
      boolean isConnector;
      // Geometry kinds 9 and 10 are excluded from the frame rescaling below.
      if (node.geometry.getKind() == 10 || shapeLayout.shape.geometry.getKind() == 9) {
        isConnector = true;
      } else {
        isConnector = false;
      }

      // The frame extent is divided by 12700 before it is compared with the packed shape size.
      if (!isConnector && node.isInGroup() && !node.hasFixedScale() && node.geometry.getKind() != 11) {
        Frame frame = shapeLayout.shape.geometry.getExtent();
        float frameWidth = (float)(frame.width / 12700.0);
        float frameHeight = (float)(frame.height / 12700.0);
        long shapeSize = shapeLayout.shape.getPackedSize();
        long frameSize = HashUtils.pack(frameWidth, frameHeight);
        double factor;
        if (!isInvalidSize(frameSize) && !isInvalidSize(shapeSize)) {
          // Example: a shape of 200 by 100 in a frame of 100 by 100 gives factor 2; 100 times 2 is
          // not below 100, so the height factor of 1 is used instead.
          factor = Float.intBitsToFloat((int)shapeSize) / Float.intBitsToFloat((int)frameSize);
          double heightFactor = HashUtils.high(shapeSize) / HashUtils.high(frameSize);
          // use the smaller of the two factors so the shape fits its frame
          if (!((double)HashUtils.high(frameSize) * factor < (double)HashUtils.high(shapeSize))) {
            factor = heightFactor;
          }
        } else {
          // An invalid size on either side leaves the layout unscaled.
          factor = 1.0;
        }

        ScaleOp scaleOp = new ScaleOp();
        LayoutNode target = shapeLayout.layout;
        float scaleFactor = (float)factor;
        scaleOp.scale(target, scaleFactor, false);
        bounds = ScaleOp.scaleRect(bounds, scaleFactor);
      }
    }

    new ScaleOp()
       .apply(
          shapeLayout.layout,
          12700,
          1
       );
    shapeLayout.resultBounds = ScaleOp.scaleRect(bounds, 1.0F / 12700);
    boolean isKind10;
    if (shapeLayout.shape.geometry.getKind() == 10) {
      isKind10 = true;
    } else {
      isKind10 = false;
    }

    boolean hasTextBody;
    if (shapeLayout.shape.getTextBody() != null) {
      hasTextBody = true;
    } else {
      hasTextBody = false;
    }

    Rect2 result;
    // The first matching rule sets result: wrapping text, then a line type, then an empty
    // auto-size text body, then an unrotated or untransformed shape, and finally adjustment
    // against the frame.
    resolved: {
      if (!isKind10) {
        ShapeNode node = shapeLayout.shape;
        boolean wraps;
        // A simple shape checks its own text body; otherwise, any child collected as type 18 that
        // wraps makes the whole shape count as wrapping.
        if (!node.hasText()) {
          wraps = false;
        } else if (node.isSimple()) {
          wraps = hasWrapping(node);
        } else {
          NodeCollection children = new NodeCollection<>(node, 18, true);
          NodeIterator iterator = new NodeIterator<>(children);
          wraps = false;
          while (iterator.hasNext()) {
            wraps |= hasWrapping((ShapeElement)iterator.next());
          }
        }

        if (wraps) {
          ShapeNode wrapped = shapeLayout.shape;
          result = shapeLayout.resultBounds;
          // The autoFit bounds, converted to local coordinates, replace resultBounds only for a
          // shape that is not auto-size and whose autoFit bounds are non-empty.
          if (hasTextBody && !wrapped.isAutoSize() && wrapped.getTextBody().autoFit != null
              && !wrapped.getTextBody().autoFit.bounds.isEmpty()) {
            result = wrapped.toLocal(wrapped.getTextBody().autoFit.bounds);
          }
          break resolved;
        }
      }

      if (shapeLayout.isLineType()) {
        result = shapeLayout.shape.toLocal(shapeLayout.resultBounds);
        break resolved;
      }

      boolean noParagraphs;
      if (hasTextBody
          && (shapeLayout.shape.getTextBody().getParagraphs() == null || shapeLayout.shape.getTextBody().getParagraphs().getCount() <= 0)) {
        noParagraphs = true;
      } else {
        noParagraphs = false;
      }

      boolean noStyles;
      if (hasTextBody && shapeLayout.shape.getTextBody().getBodyStyle() == null && shapeLayout.shape.getTextBody().getListStyle() == null) {
        noStyles = true;
      } else {
        noStyles = false;
      }

      ShapeNode node = shapeLayout.shape;
      boolean noInsets;
      if (node.getTextBody() == null
          || node.getTextBody().getInsets().getLeft().value == 0 && node.getTextBody().getInsets().getRight().value == 0) {
        noInsets = true;
      } else {
        noInsets = false;
      }

      // An auto-size text body with no paragraphs, no body or list style, and zero left and right
      // insets keeps resultBounds, with the height set to 0 when the line width is under 0.05.
      if (hasTextBody
          && noParagraphs
          && noStyles
          && noInsets
          && ((ShapeNode)shapeLayout.shape.getTextBody().owner).isAutoSize()) {
        ShapeNode lineNode = shapeLayout.shape;
        result = shapeLayout.resultBounds;
        if (lineNode.getLineWidth() < 0.05) {
          result = new Rect2(result.x, result.y, result.width, 0.0F);
        }
      } else if (!hasTextBody && !shapeLayout.shape.hasTransform()
          || MathUtil.isNearZero(MathUtil.normalizeDegrees(shapeLayout.shape.geometry.getRotation()))) {
        // Because && binds tighter than ||, this branch is taken either for a shape with neither a
        // text body nor a transform, or for any shape whose normalized rotation is near zero.
        // Shapes in a group use their group bounds.
        if (!shapeLayout.shape.isInGroup()) {
          result = shapeLayout.resultBounds;
        } else {
          result = shapeLayout.shape.getGroupBounds();
        }
      } else {
        // The remaining shapes adjust resultBounds against a frame-sized rectangle placed at the
        // origin.
        Rect2 frameBounds = new Rect2(FloatMath.pack(0.0F, 0.0F), shapeLayout.shape.getFrame().getSize());
        result = LayoutBase.adjust(shapeLayout.resultBounds, frameBounds, shapeLayout.shape);
      }
    }

    shapeLayout.bounds = result;
    ShapeElement element;
    if (ShapeElement.class.isInstance(shapeLayout.shape)) {
      element = (ShapeElement)shapeLayout.shape;
    } else {
      element = null;
    }

    Rect2 finalBounds = shapeLayout.bounds;
    // For a ShapeElement with non-empty resultBounds, the unadjusted resultBounds can replace the
    // chosen result. Kinds 6, 7 and 13 require auto-size, thin and a stroke under 2.25; other
    // kinds require fill, no paragraphs, zero angle, no shadow and no effects.
    if (element != null && !shapeLayout.resultBounds.isEmpty()) {
      int kind = element.geometry.getKind();
      boolean isOpenKind;
      if (kind == 6 || kind == 7 || kind == 13) {
        isOpenKind = true;
      } else {
        isOpenKind = false;
      }

      if (isOpenKind) {
        if (element.isAutoSize() && element.isThin() && element.getStrokeWidth() < 2.25) {
          finalBounds = shapeLayout.resultBounds;
        }
      } else {
        boolean noParagraphs;
        if (element.getTextBody() != null && element.getTextBody().getParagraphs() != null && element.getTextBody().getParagraphs().getCount() > 0) {
          noParagraphs = false;
        } else {
          noParagraphs = true;
        }

        boolean noAngle;
        if (element.getAngle() == 0.0) {
          noAngle = true;
        } else {
          noAngle = false;
        }

        if (element.isFilled() && noParagraphs && noAngle && !element.hasShadow() && !element.hasEffects()) {
          finalBounds = shapeLayout.resultBounds;
        }
      }
    }

    if (!shapeLayout.shape.isInGroup()) {
      // move the origin to the top-left corner of the bounds
      Transform translation = new Transform();
      translation.translate(-finalBounds.x, -finalBounds.y);
      LayoutNode target = shapeLayout.layout;
      Transform existing = target.transform;
      // The translation is appended to an existing transform, or becomes the transform when there
      // is none; bounds starting at (10, 20) are mapped to start at (0, 0).
      if (existing == null) {
        target
           .transform
           = translation;
      } else {
        existing.append(translation);
      }

      finalBounds = translation.mapRect(finalBounds);
    }

    Rect2 outer = LayoutBase.roundOut(finalBounds);
    shapeLayout.outerBounds = outer;
    ByteArrayValidator validator = new ByteArrayValidator(layout);
    // validator.bounds takes the chosen result, while outerBounds is rounded out from finalBounds,
    // which may be resultBounds and may have been translated.
    validator.bounds = shapeLayout.bounds;
    validator.outerBounds = outer;
    return validator;
  }
}
