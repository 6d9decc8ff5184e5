/*
 * Holds a shape's position, size, flip code and rotation, and derives transforms from them.
 * toMatrix translates to (x, y), buildRotationMatrix flips and rotates about the frame's center,
 * and buildTransform multiplies the two. Points are passed as packed longs whose low 32 bits hold
 * x as float bits, with y read through FloatMath.getY.
 */
package svg;

import app.core.FloatMath;
import app.core.MathUtil;
import app.core.Rect2;
import app.core.Transform;

/**
  * Position, size, flipping and rotation of a shape, with the transforms derived from them.
  */
public class Frame {
   static {
      // Runs once when the class is loaded, before any Frame exists.
      new FrameInitializer();
   }

   public double x;
   public double y;
   public double width;
   public double height;
   // 1 flips horizontally, 2 vertically, 3 both.
   public int orientation;
   public boolean flipped;
   /**
    * Used by getOrigin when it is not empty. It is only initialized to 0 here, and copyTo does not
    * copy it.
    */
   public long cachedCenter;
   public Angle angle;

   public Frame() {
     this.cachedCenter = 0L;
     this.orientation = 0;
     this.angle = new Angle();
   }

   public final boolean sameAs(Frame other) {
      // Sizes, position and angle are compared with a tolerance and the flip fields exactly;
      // cachedCenter is ignored.
      return other.orientation == this.orientation && other.flipped == this.flipped && MathUtil.approxEqual(other.height, this.height) && MathUtil.approxEqual(other.angle.value, this.angle.value) && MathUtil.approxEqual(other.width, this.width) && MathUtil.approxEqual(other.x, this.x) && MathUtil.approxEqual(other.y, this.y);
   }

   public void translate(float dx, float dy) {
      x += dx;
      y += dy;
   }

   public final long center() {
      return FloatMath.pack((float) (x + width / 2.0), (float) (y + height / 2.0));
   }

   public final void copyTo(Frame other) {
      other.orientation = orientation;
      other.height = height;
      // Assigns the Angle reference, so afterwards both frames share one Angle object.
      other.angle = angle;
      other.flipped = flipped;
      other.width = width;
      other.x = x;
      other.y = y;
   }

   public final void setPosition(long l) {
      this.x = Float.intBitsToFloat((int) l);
      this.y = FloatMath.getY(l);
   }

   public float getScaleX() {
      return 1;
   }

   public float getScaleY() {
      return 1;
   }

   public Frame copy() {
      Frame copy = new Frame();
      copyTo(copy);
      return copy;
   }

   public Transform toMatrix() {
      return new Transform(1, 0, 0, 1, (float) x, (float) y);
   }

   public Transform buildTransform() {
      Transform standardTransform = toMatrix();
      standardTransform.multiply(buildRotationMatrix(), 1);
      return standardTransform;
   }

   public final long getOrigin() {
      if (FloatMath.isEmpty(cachedCenter)) {
         // Without a cached center the origin is relative to the frame: a 100 by 50 frame gives
         // (50, 25) whatever its x and y.
         return FloatMath.pack((float) (width / 2.0), (float) (height / 2.0));
      } else {
         return cachedCenter;
      }
   }

   public final long getPoint() {
      return FloatMath.pack((float) x, (float) y);
   }

   public final Transform buildRotationMatrix() {
      Transform transform = new Transform();

      long point = center();

      transform.translate(-Float.intBitsToFloat((int) point), -FloatMath.getY(point), 1);
      // Orientation 1 mirrors x, 2 mirrors y and 3 mirrors both; any other value leaves the shape
      // unmirrored.
      transform.scale(orientation == 1 || orientation == 3 ? -1 : 1, orientation == 2 || orientation == 3 ? -1 : 1, 1);

      double degrees = angle.toDegrees();

      transform.rotate((float) degrees, 1);

      transform.translate(Float.intBitsToFloat((int) point), FloatMath.getY(point), 1);

      return transform;
   }

   public final Rect2 getBounds() {
      return new Rect2((float) x, (float) y, (float) width, (float) height);
   }

   /**
    * Scales about the center so the center stays fixed. With x = 0, width = 100 and dx = 2, x
    * becomes -50 and width 200, still centered at 50.
    */
   public void scale(double dx, double dy) {
      Transform delta = new Transform();
      long pivot = center();
      delta.translate(-Float.intBitsToFloat((int) pivot), -FloatMath.getY(pivot), 1);
      delta.scale((float) dx, (float) dy, 1);
      delta.translate(Float.intBitsToFloat((int) pivot), FloatMath.getY(pivot), 1);
      long point = getPoint();
      point = delta.transformPoint(point);
      setPosition(point);
      width *= dx;
      height *= dy;
   }
}
