/*
 * Turns contours into bundles of two-point segments: for each point of each path in an input
 * contour, it adds a segment from a copy of that point to a second copy whose z is set to -shift.
 * Each input contour yields one output contour with the same style, colour and width, in input
 * order. The results go through a list sized by capacity and come back as a new array.
 */
package svg;

import app.core.Border;
import app.core.Contour;
import app.core.Encoding;
import app.core.MiscMath;
import app.core.Paint;
import app.core.PointList;
import app.core.Vec3;
import app.core.Vector2;

import java.util.ArrayList;

public final class OffsetLayoutAlgorithm extends Encoding
{
  @Override
  public final Contour[] cloneWithOffset(Contour[] input, float shift, Border stroke, Paint paint, int capacity)
  {
    ArrayList<Contour> list = new ArrayList(capacity);
    // One output contour per input contour, filled at the same index.
    Contour[] output = new Contour[input.length];
    for (int i = 0; i < input.length; i++) {
      Contour entry = input[i];
      // The new contour keeps the source's style, colour and width but starts from a fresh
      // Vector2.
      Contour result = new Contour(new Vector2(), 8, entry.style, entry.color, entry.width);
      for (int j = 0; j < entry.size(); j++) {
        PointList path = (PointList)entry.get(j);
        for (int k = 0; k < path.size(); k++) {
          Vec3 original = (Vec3)path.get(k);

          Vec3 originalCopy = (Vec3)original.copy();

          Vec3 shifted = (Vec3)originalCopy.copy();
          // z is overwritten rather than offset: shift 5 gives z = -5 whatever the original z was.
          shifted.z = -shift;

          PointList pt = new PointList();
          pt.add(originalCopy);
          pt.add(shifted);

          result.add(pt);
        }
      }

      output[i] = result;
    }

    // Copies the array into the list and then back to a new array, so an empty input returns an
    // empty array.
    MiscMath.addAllArray(list, output);
    return (Contour[])list.toArray(new Contour[0]);
  }

  public OffsetLayoutAlgorithm() {
    super(10);
  }
}
