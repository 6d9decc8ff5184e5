package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.DispatchedContinuation;
import svg.IntersectionResult;

public class MiscMath {

	/**
	 * Returns whether a value lies strictly between 0 and 1.
	 * @param value the value to check, expected within [0, 1]
	 * @return true if 0 < value < 1, false at the boundaries
	 * @throws IllegalStateException if the value is outside [0, 1]
	 */
    public static boolean isFractional(float value)
    {
      if ((value < 0.0F) || (value > 1.0F)) {
          throw new IllegalStateException();
      }
      return (value != 0.0F) && (value != 1.0F);
    }

    /**
     * Computes intersections of two quadratic curve segments.
     * @param firstKnots first knot list
     * @param firstIndex first segment index
     * @param secondKnots second knot list
     * @param secondIndex second segment index
     * @return IntersectionResult with the parameters found on both segments, or failure if none.
     */
    public static IntersectionResult findIntersections(KnotList firstKnots, int firstIndex, KnotList secondKnots, int secondIndex)
    {
      // secondParams collects parameters on the second segment, firstParams the matching parameters on the
      // first segment.
      FloatList secondParams = new FloatList((byte) 0);
      FloatList firstParams = new FloatList((byte) 0);

      CurveSegment curve1 = new CurveSegment(firstKnots, firstIndex);
      CurveSegment curve2 = new CurveSegment(secondKnots, secondIndex);
      // Each coefficient packs a point: the low 32 bits are the float bits of x, read with
      // Float.intBitsToFloat((int) value), and y is read with PathUtils.getY.
      long l1 = curve1.squared;
      long l2 = curve1.linear;
      long l3 = curve1.constant;
      long l4 = curve2.squared;
      long l5 = curve2.linear;
      long l6 = curve2.constant;

      double L1 = VectorMath.crossTerm(l1, Float.intBitsToFloat((int)l2), PathUtils.getY(l2) * Float.intBitsToFloat((int)l1));
      double L2 = VectorMath.crossTerm(l4, Float.intBitsToFloat((int)l2), Float.intBitsToFloat((int)l4) * PathUtils.getY(l2));
      double L3 = VectorMath.crossTerm(l5, Float.intBitsToFloat((int)l2), Float.intBitsToFloat((int)l5) * PathUtils.getY(l2));
      double d1 = (Float.intBitsToFloat((int)l6) - Float.intBitsToFloat((int)l3)) * PathUtils.getY(l2) + (PathUtils.getY(l3) - PathUtils.getY(l6)) * Float.intBitsToFloat((int)l2);

      double L4 = VectorMath.crossTerm(l4, Float.intBitsToFloat((int)l1), PathUtils.getY(l1) * Float.intBitsToFloat((int)l4));
      double L5 = VectorMath.crossTerm(l5, Float.intBitsToFloat((int)l1), PathUtils.getY(l1) * Float.intBitsToFloat((int)l5));
      double d2 = (Float.intBitsToFloat((int)l6) - Float.intBitsToFloat((int)l3)) * PathUtils.getY(l1) + (PathUtils.getY(l3) - PathUtils.getY(l6)) * Float.intBitsToFloat((int)l1);

      // quartic in the parameter of the second segment
      double[] quadRoots = new QuadraticSolver(-L4 * L4, -2.0D * L4 * L5, L2 * L1 - L5 * L5 - L4 * 2.0D * d2, L1 * L3 - L5 * 2.0D * d2, d1 * L1 - d2 * d2).roots();
      l1 = curve1.squared;
      l2 = curve1.linear;
      l3 = curve1.constant;
      l4 = curve2.squared;
      l5 = curve2.linear;
      l6 = curve2.constant;

      // Only roots in [0, 1] lie on the second segment. For each, the x and y equations are solved
      // for the first segment's parameter. A root is kept only if an x root in [0, 1] matches a y
      // root within 1e-4, and at most one match is recorded per root.
      for (int i = 0; i < quadRoots.length; i++)
      {
        double r1 = quadRoots[i];
        if ((r1 < 0.0D) || (r1 > 1.0D)) {
          continue;
        }
        double s2 = (r1 * r1);
        double[] aa = new QuadraticSolver(-Float.intBitsToFloat((int)l1), -Float.intBitsToFloat((int)l2),
            Float.intBitsToFloat((int)l4) * s2 + (Float.intBitsToFloat((int)l5) * r1 + (Float.intBitsToFloat((int)l6) - Float.intBitsToFloat((int)l3)))).roots();
        double[] bb = new QuadraticSolver(-PathUtils.getY(l1), -PathUtils.getY(l2),
            s2 * PathUtils.getY(l4) + (PathUtils.getY(l5) * r1 + (PathUtils.getY(l6) - PathUtils.getY(l3)))).roots();
        if ((aa.length <= 0) || (bb.length <= 0)) {
          continue;
        }
        for (int j = 0; j < aa.length; j++)
        {
          boolean matched = false;
          if (!(0.0D > aa[j]) && !(aa[j] > 1.0D)) {
            for (int k = 0; k < bb.length; k++)
            {
              if (!(Math.abs(aa[j] - bb[k]) >= 1.0E-4D)) {
                secondParams.add((float) r1);
                matched = true;
                break;
              }
            }
          }
          if (matched)
            break;
        }
      }
      l1 = curve1.squared;
      l2 = curve1.linear;
      l3 = curve1.constant;
      l4 = curve2.squared;
      l5 = curve2.linear;
      l6 = curve2.constant;
      // The x equation is solved again to pair each kept root with its first in-range
      // first-segment parameter, at most one per root.
      for (int c = 0; c < secondParams.count; c++)
      {
        float r1 = secondParams.get(c);
        double[] aa = new QuadraticSolver(-Float.intBitsToFloat((int)l1), -Float.intBitsToFloat((int)l2),
            Float.intBitsToFloat((int)l4) * r1 * r1 + (Float.intBitsToFloat((int)l5) * r1 + (Float.intBitsToFloat((int)l6) - Float.intBitsToFloat((int)l3)))).roots();
        for (int f = 0; f < aa.length; f++)
        {
          float r2 = (float)aa[f];
          if ((r2 < 0.0F) || (r2 > 1.0F))
            continue;
          firstParams.add(r2);
          break;
        }
      }
      int count = secondParams.count;
      // An empty result carries null lists, so callers must check found before reading them.
      if (count == 0) {
        return new IntersectionResult(false, 0, null, null);
      }
      return new IntersectionResult(true, count, firstParams, secondParams);
    }

    /**
     * Merges two curve paths by splitting them at the first intersection found.
     * The parts are appended to the result's first and second lists; if no intersection
     * is found, the intersection of the end tangents is stored as the join point.
     * @param firstPath path 1
     * @param secondPath path 2
     * @param atStart direction flag
     * @return MergeResult containing the split paths and the optional join point
     */
    public static MergeResult mergeAtIntersection(KnotList firstPath, KnotList secondPath, boolean atStart)
    {
      MergeResult result = new MergeResult();
      result.first = new KnotList();
      result.second = new KnotList();

      boolean found = false;
      int i;
      // With atStart the first path is walked from its last segment backwards and the second
      // from its first segment forwards; without it both directions are reversed.
      for (int k = atStart ? firstPath.size() - 1 : 0; atStart ? k >= 0 : k < firstPath.size(); k += (atStart ? -1 : 1))
      {
    	// Non-intersecting segments of the second path are collected per outer step, so this list
    	// restarts for every segment of the first path.
    	result.second.clear();
        for (int c = atStart ? 0 : secondPath.size() - 1; atStart ? c < secondPath.size() : c >= 0; c += (atStart ? 1 : -1))
        {
          IntersectionResult intersection = findIntersections(firstPath, k, secondPath, c);
          if (intersection.found)
          {
            // With atStart the search starts at the lowest float, so the largest first-path
            // parameter wins; otherwise it starts at the highest float, so the smallest wins.
            float f = atStart ? -3.4028235E+038F : 3.4028235E+038F;
            i = 0;
            for (int m = 0; m < ((FloatList)intersection.firstParams).count; m++) {
              if (((atStart) && (((FloatList)intersection.firstParams).get(m) > f)) || ((!atStart) && (((FloatList)intersection.firstParams).get(m) <= f)))
              {
                f = ((FloatList)intersection.firstParams).get(m);
                i = m;
              }
            }
            float f1 = ((FloatList)intersection.firstParams).get(i);
            float f2 = ((FloatList)intersection.secondParams).get(i);
            // Without atStart the first path keeps its part before the intersection and the
            // second its part after it; with atStart the sides swap.
            if (!atStart)
            {
              appendSplitLeft(firstPath, k, result.first, result.first.size(), f1);
              appendSplitRight(secondPath, c, result.second, result.second.size(), f2);
            }
            else
            {
              appendSplitRight(firstPath, k, result.first, result.first.size(), f1);
              appendSplitLeft(secondPath, c, result.second, result.second.size(), f2);
            }
            found = true;
            break;
          }
          result.second.appendSegment(secondPath, c);
        }

        if (found) {
          break;
        }
        // A segment of the first path without any intersection is kept whole.
        result.first.appendSegment(firstPath, k);
      }

      if (!found)
      {
        long[] outerResult = { 0L };
        // If the outer ends already coincide, no tangent intersection is computed and outerResult
        // stays 0L, so no join point is set.
        boolean endsMeet = Geometry.nearlyEqual(Geometry.distance(atStart ? firstPath.startPoint(0) : firstPath.endPoint(firstPath.size() - 1), !atStart ? secondPath.startPoint(0) : secondPath.endPoint(secondPath.size() - 1)), 0.0F);
        if (!endsMeet)
        {
          // The end picked here matches the end used for the distance test above: the start of
          // path 1 when atStart, its end otherwise, and the opposite for path 2.
          long[] firstEnds = getEndpointPair(firstPath, atStart);
          Interval rn1 = new Interval(firstEnds[0], firstEnds[1]);
          long[] cc = getEndpointPair(secondPath, !atStart);
          Interval rn2 = new Interval(cc[0], cc[1]);
          Interval.intersect(rn1, rn2, outerResult, false);
        }
        if (!PathUtils.same(outerResult[0], 0L))
        {
          result.hasJoinPoint = true;
          result.joinPoint = outerResult[0];
        }
      }
      return result;
    }

    /**
     * Clips the knot list against the line given by the first or last two points of the curve path.
     * The path's end point is moved to the found intersection.
     * @param path path whose end line is used and updated
     * @param knots knot list to clip
     * @param atStart true to use the start of the path, false for its end
     * @return a KnotList with the segments up to the intersection
     */
	public static KnotList clipCurve(CurvePath path, KnotList knots, boolean atStart) {
	    // With fewer than two path points there is no line, and the same knot list is returned
	    // unchanged.
	    if (path.points.size < 2) {
	      return knots;
	    }

	    KnotList clipped = new KnotList();
	    // The clipping line runs through the first two path points when atStart, else through
	    // the last two.
	    long[] linePoints = new long[] { (atStart ? path.points.get(0) : path.points.get(path.points.size - 2)), (atStart ? path.points.get(1) : path.points.get(path.points.size - 1)) };

	    boolean found = false;
	    int i = atStart ? 0 : knots.size() - 1;

	    while (atStart ? i < knots.size() : i >= 0) {
	      long l = linePoints[0];
	      long l1 = linePoints[1];
	      CurveSegment segment = new CurveSegment(knots, i);
	      // a horizontal line is intersected in y, any other line along its x direction
	      boolean horizontal = Geometry.nearlyEqual(PathUtils.getY(l1), PathUtils.getY(l));
	      double[] roots;

	      if (horizontal) {
	        double d1 = PathUtils.getY(segment.squared);
	        double d2 = PathUtils.getY(segment.linear);
	        double d3 = PathUtils.getY(segment.constant) - PathUtils.getY(l);
	        roots = new QuadraticSolver(d1, d2, d3).roots();
	      } else {
	        // f is dx/dy of the line, so a segment point lies on the line when x(t) - x0 = f *
	        // (y(t) - y0); this gives the quadratic in t.
	        float f = (Float.intBitsToFloat((int) l1) - Float.intBitsToFloat((int) l)) / (PathUtils.getY(l1) - PathUtils.getY(l));
	        double d1 = PathUtils.getY(segment.squared) * f - Float.intBitsToFloat((int) segment.squared);
	        double d2 = PathUtils.getY(segment.linear) * f - Float.intBitsToFloat((int) segment.linear);
	        float f2 = VectorMath.crossTerm(l, f, PathUtils.getY(segment.constant) * f);
	        double d3 = Float.intBitsToFloat((int) l) + f2 - Float.intBitsToFloat((int) segment.constant);
	        roots = new QuadraticSolver(d1, d2, d3).roots();
	      }

	      int length = roots.length;
	      ClipResult result;
	      if (length == 0) {
	        result = new ClipResult(false, false, false, 0, null, null);
	      } else {
	        long[] orthoTimes = { 0L, 0L };
	        float[] params = new float[2];
	        boolean firstInside = false;
	        boolean secondInside = false;
	        int count = 0;
	        // A quadratic gives at most two roots, which fits the two-entry arrays; roots outside
	        // [0, 1] are off the segment.
	        for (int j2 = 0; j2 < length; j2++) {
	          float t = (float) roots[j2];
	          if (!(t < 0.0F) && !(t > 1.0F)) {
	            count++;
	            int j = count - 1;
	            params[j] = t;
	            float end = horizontal ? Float.intBitsToFloat((int) l1) : PathUtils.getY(l1);
	            float start = horizontal ? Float.intBitsToFloat((int) l) : PathUtils.getY(l);
	            long point = segment.evaluate(t);
	            float tVal = ((horizontal ? Float.intBitsToFloat((int) point) : PathUtils.getY(point)) - start) / (end - start);
	            boolean inside = (tVal > 0.0F) && (tVal < 1.0F);
	            if (count == 1) {
	              firstInside = inside;
	            } else {
	              secondInside = inside;
	            }
	            orthoTimes[j] = segment.evaluate(t);
	          }
	        }
	        if (count == 0) {
	          result = new ClipResult(false, false, false, 0, null, null);
	        } else {
	          result = new ClipResult(true, firstInside, secondInside, count, orthoTimes, params);
	        }
	      }

	      // Segments the line misses are kept whole and the walk moves on; the first hit splits
	      // its segment and ends the walk.
	      if (!result.found) {
	        clipped.appendSegment(knots, i);
	        i += (atStart ? 1 : -1);
	        continue;
	      }
	      long l2 = ((long[]) result.points)[0];
	      float f = ((float[]) result.params)[0];
	      if (atStart) {
	        // The path itself is changed: its end point is moved onto the curve.
	        path.points.set(0, l2);
	        appendSplitLeft(knots, i, clipped, clipped.size(), f);
	      } else {
	        path.points.set(path.points.size - 1, l2);
	        appendSplitRight(knots, i, clipped, clipped.size(), f);
	      }
	      found = true;
	      break;
	    }

	    // If no segment meets the line, the path end goes to the intersection of the line with the
	    // curve's end tangent.
	    if (!found) {
	      Interval rn1 = new Interval(linePoints[0], linePoints[1]);
	      Interval rn2 = atStart
	          ? new Interval(knots.tangentPoint(knots.size() - 1), knots.endPoint(knots.size() - 1))
	          : new Interval(knots.tangentPoint(0), knots.startPoint(0));
	      long[] ls1 = { 0L };
	      Interval.intersect(rn1, rn2, ls1, false);
	      long l2 = ls1[0];
	      float t = knots.tolerance();
	      if (!(Geometry.distance(l2, atStart ? knots.endPoint(knots.size() - 1) : knots.startPoint(0)) <= t)) {
	        // too far from the curve: step only the tolerance along the line
	        Interval rn3 = new Interval(linePoints[0], linePoints[1]);
	        // The step sign depends on whether the found point has a smaller x than the path end
	        // point.
	        float f1 = Float.intBitsToFloat((int) l2) < Float.intBitsToFloat((int) (atStart ? linePoints[0] : linePoints[1])) ? t * -1.0F : t;
	        long[] ls2 = { 0L };
	        rn3.pointAt(atStart ? linePoints[0] : linePoints[1], f1, ls2);
	        l2 = ls2[0];
	      }
	      ls1[0] = l2;
	      if (atStart) {
	        path.points.set(0, ls1[0]);
	      } else {
	        path.points.set(path.points.size - 1, ls1[0]);
	      }
	    }

	    return clipped;
	}

		/**
		 * Returns the tangent point and the end point at the start or the end of a KnotList.
		 * @param knots the knot list
		 * @param atStart true for the first segment, false for the last one
		 * @return [tangent point, end point]
		 */
		public static long[] getEndpointPair(KnotList knots, boolean atStart)
		{
		  long[] pair = new long[2];

		  pair[0] = (atStart ? knots.tangentPoint(0) : knots.tangentPoint(knots.size() - 1));
		  pair[1] = (atStart ? knots.startPoint(0) :  knots.endPoint(knots.size() - 1));
		  return pair;
		}

    /**
     * Appends the part of a segment from its start up to the split parameter to {@code target}.
     * If the split parameter is 0 or 1, the segment's own points are appended.
     *
     * @param source curve list where the original curve is located
     * @param index index of the curve segment in source
     * @param target the list to add the segment part to
     * @param targetIndex index in target where the segment should be added
     * @param t split parameter t
     */
    public static void appendSplitLeft(KnotList source, int index, KnotList target, int targetIndex, float t)
    {
      long b = source.startPoint(index);
      long c, d;
      // isFractional throws for t outside [0, 1], so callers must pass a value in that range.
      if (isFractional(t))
      {
          // The left part's control point lies on the line from start to control at t times their
          // distance, e.g. start (0,0), control (4,0), t = 0.25 gives (1,0). Its end point is the
          // curve at t.
          long aL = source.controlPoint(index, 1);
      	  c = solveSplitParameter(new Interval(b, aL), source, index, t, Geometry.distance(b, aL), true);
      	  d = new CurveSegment(source, index).evaluate(t);
      }
      else
      {
          c = source.controlPoint(index, 1);
          d = source.endPoint(index);
      }
      target.insert(targetIndex, b, c, d);
    }

    /**
     * Appends the part of a segment from the split parameter up to its end to {@code target}.
     * If the split parameter is 0 or 1, the segment's own points are appended.
     *
     * @param source curve list where the original curve is located
     * @param index index of the curve segment in source
     * @param target the list to add the segment part to
     * @param targetIndex index in target where the segment should be added
     * @param t split parameter t
     */
    public static void appendSplitRight(KnotList source, int index, KnotList target, int targetIndex, float t)
    {
    	long a = source.endPoint(index);
    	long b, c;
    	// isFractional throws for t outside [0, 1].
    	if ((isFractional(t)))
    	{
          CurveSegment segment = new CurveSegment(source, index);
          b = segment.evaluate(t);
          // The right part starts at the curve at t. Its control point lies from control toward
          // end at t times their distance, e.g. control (4,0), end (8,0), t = 0.5 gives (6,0).
          long q = source.controlPoint(index, 1);
          c = solveSplitParameter(new Interval(q, a), source, index, t, Geometry.distance(q, a), false);
    	}
    	else
    	{
          b = source.startPoint(index);
          c = source.controlPoint(index, 1);
    	}
    	target.insert(targetIndex, b, c, a);
    }

    /**
     * Moves from a segment point along the given line by the parameter times the scale,
     * in the direction in which the segment runs.
     */
    public static long solveSplitParameter(Interval line, KnotList knots, int index, float t, float distance, boolean leftPart)
    {
      long l1 = knots.startPoint(index);
      long l2 = knots.controlPoint(index, 1);
      long l3 = knots.endPoint(index);
      // For a horizontal line the direction is read from x, otherwise from y; equal coordinates
      // give the negative direction.
      boolean positive = line.slope == 0.0F && !line.vertical ?
        (leftPart ? (Float.intBitsToFloat((int)l2) > Float.intBitsToFloat((int)l1)) : (Float.intBitsToFloat((int)l3) > Float.intBitsToFloat((int)l2))) :
        (leftPart ? PathUtils.getY(l2) > PathUtils.getY(l1) : (PathUtils.getY(l3) > PathUtils.getY(l2)));
      float f = positive ? 1.0F : -1.0F;
      long[] values = new long[1];
      // The move starts at the start point for the left part and at the control point for the
      // right part, over a length of t * distance.
      line.pointAt(leftPart ? l1 : l2, f * t * distance, values);
      return values[0];
    }

    /**
     * Snaps the end of the second path to the start of the first one and moves both to the
     * intersection of their end lines, if there is one.
     */
    public static void joinCurvePaths(CurvePath firstPath, CurvePath secondPath)
    {
      LongList points = secondPath.points;
      int count = points.size;
      // Both paths need at least two points to define their end lines.
      if (firstPath.points.size > 1 && count > 1)
      {
        int last = count - 1;
        // Near ends are snapped first, so they meet even when the lines give no intersection.
        if (Geometry.isNear(points.get(last), firstPath.points.get(0))) {
          secondPath.points.set(last, firstPath.points.get(0));
        }
        // count now indexes the second-to-last point of the second path.
        count -= 2;
        Interval rn1 = new Interval(secondPath.points.get(count), secondPath.points.get(last));
        Interval rn2 = new Interval(firstPath.points.get(0), firstPath.points.get(1));
        long[] ls = { 0L };
        if (Interval.intersect(rn1, rn2, ls, true))
        {
          secondPath.points.set(last, ls[0]);
          // Both paths share the same point afterwards.
          firstPath.points.set(0, ls[0]);
        }
      }
    }

    /**
     * Multiplies two binary field elements into an unreduced 8-word product.
     */
    public static void multiplyExtended(long[] a, long[] b, long[] product)
    {
      // Each 4-word input is split into four 60-bit limbs. The limbs are multiplied
      // Karatsuba-style: products of limbs, of pairwise xors and of the xor of both halves, all
      // combined by xor since nothing carries.
      long[] aLimbs = new long[4];
      long[] bLimbs = new long[4];
      splitLimbs(a, aLimbs);
      splitLimbs(b, bLimbs);
      multiplyChunk(aLimbs[0], bLimbs[0], product, 0);
      multiplyChunk(aLimbs[1], bLimbs[1], product, 1);
      multiplyChunk(aLimbs[2], bLimbs[2], product, 2);
      multiplyChunk(aLimbs[3], bLimbs[3], product, 3);
      // The loop runs downwards so each word is xored with the still unmodified word below it.
      for (int i = 5; i > 0; i--) {
        product[i] ^= product[(i - 1)];
      }
      multiplyChunk(aLimbs[0] ^ aLimbs[1], bLimbs[0] ^ bLimbs[1], product, 1);
      multiplyChunk(aLimbs[2] ^ aLimbs[3], bLimbs[2] ^ bLimbs[3], product, 3);
      // Again downwards, here pairing each word with the one two places below.
      for (int i = 7; i > 1; i--) {
        product[i] ^= product[(i - 2)];
      }
      long l1 = aLimbs[0] ^ aLimbs[2];
      long l2 = aLimbs[1] ^ aLimbs[3];
      long l3 = bLimbs[0] ^ bLimbs[2];
      long l4 = bLimbs[1] ^ bLimbs[3];
      multiplyChunk(l1 ^ l2, l3 ^ l4, product, 3);
      long[] cross = new long[3];
      multiplyChunk(l1, l3, cross, 0);
      multiplyChunk(l2, l4, cross, 1);
      l1 = cross[0];
      l2 = cross[1];
      l3 = cross[2];
      product[2] ^= l1;
      product[3] = (l1 ^ l2 ^ product[3]);
      product[4] ^= l3 ^ l2;
      product[5] ^= l3;
      l1 = product[0];
      l2 = product[1];
      l3 = product[2];
      l4 = product[3];
      long l5 = product[4];
      long l6 = product[5];
      long l7 = product[6];
      long l8 = product[7];
      // The limb products are packed back into 64-bit words. Word i takes limb i shifted right by
      // 4 * i and limb i + 1 shifted left by 60 - 4 * i, e.g. word 1 = l2 >>> 4 ^ l3 << 56.
      product[0] = (l1 ^ l2 << 60);
      product[1] = (l2 >>> 4 ^ l3 << 56);
      product[2] = (l3 >>> 8 ^ l4 << 52);
      product[3] = (l4 >>> 12 ^ l5 << 48);
      product[4] = (l5 >>> 16 ^ l6 << 44);
      product[5] = (l6 >>> 20 ^ l7 << 40);
      product[6] = (l7 >>> 24 ^ l8 << 36);
      product[7] = (l8 >>> 28);
    }

    /**
     * Splits a 4-word field element into 60-bit limbs.
     */
    public static void splitLimbs(long[] element, long[] limbs)
    {
      long l1 = element[0];
      long l2 = element[1];
      long l3 = element[2];
      long l4 = element[3];
      // Limb i holds bits 60 * i to 60 * i + 59, e.g. limb 1 is the top 4 bits of word 0 and the
      // low 56 bits of word 1. Limb 3 is not masked and takes everything from bit 180 up.
      limbs[0] = (l1 & 0xFFFFFFFFFFFFFFFL);
      limbs[1] = ((l2 << 4 ^ l1 >>> 60) & 0xFFFFFFFFFFFFFFFL);
      limbs[2] = ((l3 << 8 ^ l2 >>> 56) & 0xFFFFFFFFFFFFFFFL);
      limbs[3] = (l4 << 12 ^ l3 >>> 52);
    }

    /**
     * Carry-less multiplication of two 60-bit limbs, xored into the output at the given index.
     */
    public static void multiplyChunk(long a, long b, long[] out, int index)
    {
      // Entry k holds the carry-less product of k (0..7) and b; entry 0 stays zero.
      long[] table = new long[8];
      table[1] = b;
      table[2] = (table[1] << 1);
      table[3] = (table[2] ^ b);
      table[4] = (table[2] << 1);
      table[5] = (table[4] ^ b);
      table[6] = (table[3] << 1);
      table[7] = (table[6] ^ b);
      int j = (int)a;
      // The factor is read six bits at a time as two 3-bit table lookups, the second shifted by 3.
      // The lowest window is done here and the loop covers bits 54, 48, ..., 6, so ten windows
      // span all 60 bits.
      long l2 = table[(j & 0x7)] ^ table[(j >>> 3 & 0x7)] << 3;
      long l3 = 0L;
      int i = 54;
      do
      {
        j = (int)(a >>> i);
        long l1 = table[(j & 0x7)] ^ table[(j >>> 3 & 0x7)] << 3;
        l2 ^= l1 << i;
        // Java takes shift counts modulo 64, so >>> -i shifts by 64 - i and keeps exactly the bits
        // that l1 << i dropped.
        l3 ^= l1 >>> -i;
        i -= 6;
      } while (i > 0);
      // Only the low 60 bits belong to word index and the rest goes into index + 1, so the
      // output needs room at index + 1.
      out[index] ^= l2 & 0xFFFFFFFFFFFFFFFL;
      // b << 4 >> 63 is all ones exactly when bit 59 of b is set, and zero
      // otherwise; the masked term then adds to the high word the bits that the shifted table
      // products of such a value push past bit 63.
      out[(index + 1)] ^= ((a & 0x820820820820820L & b << 4 >> 63) >>> 5 ^ l3) << 4 ^ l2 >>> 60;
    }

    /**
     * The product is xored into accumulator unreduced, so that array must have eight words
     * and stays unreduced.
     */
    public static void multiplyAddTo(long[] a, long[] b, long[] accumulator)
    {
      long[] product = new long[8];
      multiplyExtended(a, b, product);
      addExtended(accumulator, product, accumulator);
    }

    public static void multiply(long[] a, long[] b, long[] result)
    {
      long[] product = new long[8];
      multiplyExtended(a, b, product);
      reduceModulus(product, result);
    }

    /**
     * Addition here is xor over all eight words of the unreduced form. The output may be either
     * input, because every index is read before it is written.
     */
    public static void addExtended(long[] a, long[] b, long[] result)
    {
      result[0] = a[0] ^ b[0];
      result[1] = a[1] ^ b[1];
      result[2] = a[2] ^ b[2];
      result[3] = a[3] ^ b[3];
      result[4] = a[4] ^ b[4];
      result[5] = a[5] ^ b[5];
      result[6] = a[6] ^ b[6];
      long l = a[7];
      result[7] = b[7] ^ l;
    }

	public static String toHexString(Color2 color) {
		return StringUtil.format("#{0:x2}{1:x2}{2:x2}",
				color.getRed(), color.getGreen(), color.getBlue());
	}

	public static String toRgbaString(Color2 color) {
		// Fully opaque colors use the hex form; otherwise alpha is passed as a fraction, e.g. 128
		// gives about 0.502.
		return color.getAlpha() != 255
				? StringUtil.format("rgba({0},{1},{2},{3})",
						color.getRed(), color.getGreen(), color.getBlue(),
						DecimalSymbols.formatPercent(color.getAlpha() / 255.0F))
				: toHexString(color);
	}

	public static String toCssTransform(Transform transform, int decimals, boolean useDegrees) {
		if (transform.isIdentity()) {
			return buildTransformString("matrix", decimals, "", new float[] { 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F });
		}
		float[] parts = transform.decompose();

		// When the first two decomposed values are 1 within 1e-4 and the third is zero, the
		// transform is written as translate from values 4 and 5 and rotate from value 3. A zero
		// part is left out, so the result can be an empty string.
		if ((PaddingUtil.approxEquals(parts[0], 1.0F, 1.0E-004F))
				&& (PaddingUtil.approxEquals(parts[1], 1.0F, 1.0E-004F))
				&& (PaddingUtil.isZero(parts[2]))) {
			float f1 = parts[3];

			float f3 = parts[4];
			float f4 = parts[5];
			StringBuilder builder = new StringBuilder();
			if ((!PaddingUtil.isZero(f3)) || (!PaddingUtil.isZero(f4))) {
				String translate = buildTransformString("translate", decimals, "", new float[] { f3, f4 });
				if (translate != null) {
					builder.append(translate);
				}
			}
			if (!PaddingUtil.isZero(f1)) {
				if (builder.length() > 0) {
					builder.append(" ");
				}
				String rotate = buildTransformString("rotate", decimals, useDegrees ? "deg" : "", new float[] { f1 });
				if (rotate != null) {
					builder.append(rotate);
				}
			}
			return builder.toString();
		}
		// Any other transform is written as the full six-value matrix.
		float[] vals = new float[] { transform.m11, transform.m12, transform.m21, transform.m22, transform.dx, transform.dy };
		return buildTransformString("matrix", decimals, "", vals);
	}

	public static String buildTransformString(String name, int decimals, String unit,
			float... values) {
		// unit is appended after every value, e.g. rotate(30deg).
		StringBuilder builder = new StringBuilder();
		builder.append(name);
		builder.append('(');
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				builder.append(',');
			}
			builder.append(DecimalSymbols.format(values[i], decimals));
			builder.append(unit);
		}
		builder.append(')');
		return builder.toString();
	}

	public static void writeCoreProperties(XmlWriter writer, String title, String subject,
			String creator, String keywords, String description, String lastModifiedBy, String revision,
			DateValue lastPrinted, DateValue created, DateValue modified, String category,
			String contentStatus, String language, String version) {
		((XmlOutput) writer.stream).writeStandalone("\"yes\"");

		writer.writeStartElement("cp:coreProperties");
		writer.writeAttribute("xmlns:cp",
				"http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
		writer.writeAttribute("xmlns:dc", "http://purl.org/dc/elements/1.1/");
		writer.writeAttribute("xmlns:dcterms",
				"http://purl.org/dc/terms/");
		writer.writeAttribute("xmlns:dcmitype",
				"http://purl.org/dc/dcmitype/");
		writer.writeAttribute("xmlns:xsi",
				"http://www.w3.org/2001/XMLSchema-instance");
		writer.writeElement("dc:title", title);
		writer.writeElement("dc:subject", subject);
		writer.writeElement("dc:creator", creator);
		writer.writeElement("cp:keywords", keywords);

		// The description element is only written when non-empty; the other strings go to
		// writeElement as they are.
		if (NameValidator.hasText(description)) {
			writer.writeStartElement("dc:description");
			writer.writeText(description);
			writer.writeEndElement(false);
		}

		writer.writeElement("cp:lastModifiedBy", lastModifiedBy);

		// The revision element is always written.
		writer.writeStartElement("cp:revision");
		writer.writeValue(revision);
		writer.writeEndElement(false);
		writer.writeDateElement("cp:lastPrinted", lastPrinted);

		writeDcTermsDate(writer, "created", created);

		writeDcTermsDate(writer, "modified", modified);

		writer.writeElement("cp:category", category);
		writer.writeElement("cp:contentStatus", contentStatus);
		writer.writeElement("dc:language", language);
		writer.writeElement("cp:version", version);
		writer.writeEndDocument();
	}

	public static void writeDcTermsDate(XmlWriter writer, String name, DateValue date) {
		// Dates with year 1 or less count as unset and produce no element.
		boolean isSet = date.getYear() > 1;

		if (isSet) {
			writer.writeStartElement("dcterms:" + name);
			writer.writeAttribute("xsi:type", "dcterms:W3CDTF");
			writer.writeValue(DecimalSymbols.formatDate(date));

			writer.writeEndElement(false);
		}
	}

	public static final void cancel(CoroutineContext context, CancellationException cause) {
		Job job = context.get(Job.Key);
		if (job != null) {
			job.cancel(cause);
		}
	}

	public static void cancelDefault(CoroutineContext context, CancellationException cause, int mask, Object handler) {
		cancel(context, (mask & 1) != 0 ? null : cause);
	}

	public static final void ensureActive(CoroutineContext context) {
		Job job = context.get(Job.Key);
		if (job != null && !job.isActive()) {
			throw job.getCancellationException();
		}
	}

	/**
	 * Returns whether the font has no own glyph for the code point.
	 */
	public static boolean isGlyphMissing(int codePoint, FontInfo font) {
		// Without a font, or for code point 0, nothing counts as missing.
		if (font == null) {
			return false;
		}
		if (codePoint == 0) {
			return false;
		}
		EnumeratorEntry glyph = font.glyphTable.getByCode(codePoint);
		// A code point without an entry, or mapped to the same glyph id as the table's notdef
		// glyph, counts as missing.
		if (glyph == null) {
			return true;
		}
		return glyph.glyphIndex == font.glyphTable.notdefGlyph.glyphIndex;
	}

	public static boolean hasMissingGlyph(String text, FontInfo font) {
		int pos = 0;
		int codePoint = 0;
		while (true) {
			boolean hasNext;
			if (pos >= text.length()) {
				hasNext = false;
			} else {
				codePoint = text.charAt(pos);
				pos++;
				// A high surrogate followed by a low one is combined into one code point; an
				// unpaired surrogate is checked as it stands. Empty text returns false.
				if (PathUtils.isHighSurrogate((char) codePoint) && pos < text.length() && PathUtils.isLowSurrogate(text.charAt(pos))) {
					codePoint = PathUtils.toCodePoint((char) codePoint, text.charAt(pos));
					pos++;
				}
				hasNext = true;
			}
			if (!hasNext) {
				return false;
			}
			if (pos == 0) {
				break;
			}
			if (isGlyphMissing(codePoint, font)) {
				return true;
			}
		}
		throw new IllegalStateException("Enumerator has not been started.");
	}

	/**
	 * Case-insensitive string hash: ASCII letters and other characters are upper-cased first.
	 */
	public static int hashIgnoreCase(String text) {
		int hash = 0;
		for (int i = 0; i < text.length(); i++) {
			int base = hash * 31;
			char c = text.charAt(i);
			// ASCII lower-case letters lose bit 0x20, e.g. 'a' (0x61) becomes 'A' (0x41); other
			// non-ASCII characters use Character.toUpperCase.
			if (c <= '\u007f') {
				if (c >= 'a' && c <= 'z') {
					c ^= 0x20;
				}
			} else {
				c = Character.toUpperCase(c);
			}
			// Overflow wraps as in String.hashCode; "ab" and "AB" both hash to 65 * 31 + 66 =
			// 2081.
			hash = base + c;
		}
		return hash;
	}

	/**
	 * Returns the inflated content if the bytes start with the package GUID header, else the bytes themselves.
	 */
	public static byte[] unwrapPackageBytes(byte[] data) {
		// null comes back as null and bytes without the header as the same array. Any exception
		// from the stream code is wrapped in a RuntimeException.
		if (data == null) {
			return null;
		}
		try {
			ByteArrayStream byteStreamObj = new ByteArrayStream(data, true);
			boolean hasHeader;
			try {
				hasHeader = hasGuidHeader(byteStreamObj);
			} finally {
				byteStreamObj.close();
			}
			if (!hasHeader) {
				return data;
			}
			// The header is skipped and everything after it is inflated.
			ByteArrayStream sourceStream = new ByteArrayStream(data, GUID_HEADER_LENGTH, data.length - GUID_HEADER_LENGTH);
			try {
				ByteArrayStream inflated = Inflater.decompress(sourceStream);
				try {
					return inflated.toArray();
				} finally {
					inflated.close();
				}
			} finally {
				sourceStream.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static ByteStream unwrapPackageStream(ByteStream stream) {
		if (!hasGuidHeader(stream)) {
			return stream;
		}
		// The position is put back after inflating, so the caller's stream stays where the header
		// started.
		long offset = stream.getPosition();
		stream.setPosition(stream.getPosition() + 38L);

		ByteArrayStream inflated = Inflater.decompress(stream);
		stream.setPosition(offset);
		return inflated;
	}

	public static byte[] wrapWithGuidHeader(byte[] data, long size, boolean deflated) {
		// The header part takes 38 + 8 + 1 + 4 = 51 bytes. These are the header text, size as
		// two 32-bit halves with the low half first, one flag byte and the payload length,
		// followed by the payload.
		ByteArrayStream output = new ByteArrayStream(data.length + 51);
		try {
			PackageWriter packageWriter = new PackageWriter(output, 17);
			try {
				packageWriter.writeBytes(Encoding2.getDefault().encodeString(GUID_TEXT));
				packageWriter.writeInt32((int) size);
				packageWriter.writeInt32((int) (size >>> 32));
				((byte[]) packageWriter.buffer)[0] = ((byte) (deflated ? 1 : 0));
				((ByteStream) packageWriter.stream).write((byte[]) packageWriter.buffer, 0, 1);
				packageWriter.writeInt32(data.length);
				((ByteStream) packageWriter.stream).write(data, 0, data.length);
				return output.toArray();
			} finally {
				packageWriter.close();
			}
		} finally {
			output.close();
		}
	}

	private static final String GUID_TEXT = "{60b5c89b-4108-45a6-8493-673a7dd2ea68}";
	private static final int GUID_HEADER_LENGTH = 38;

	/**
	 * Checks whether the stream continues with the package GUID; the position is restored.
	 */
	public static boolean hasGuidHeader(ByteStream stream) {
		Encoding2.initialize();
		// Fewer than 38 remaining bytes cannot hold the header.
		if (!(GUID_HEADER_LENGTH <= stream.getLength() - stream.getPosition()))
			return false;
		long pos = stream.getPosition();
		Encoding2 encoding = Encoding2.getDefault();
		byte[] data = new byte[GUID_HEADER_LENGTH];
		int offset = 0;
		int left = GUID_HEADER_LENGTH;
		do {
			// A read of 0 ends the loop; a short read leaves a shorter string that cannot equal
			// the header text.
			int total = stream.read(data, offset, left);
			if (total == 0) {
				break;
			}
			offset += total;
			left -= total;
		} while (left > 0);
		if (offset != GUID_HEADER_LENGTH) {
			byte[] copy = new byte[offset];
			System.arraycopy(data, 0, copy, 0, offset);
			data = copy;
		}
		String str = encoding.getString(data);
		// The position is restored whether or not the header matches.
		stream.setPosition(pos);
		return GUID_TEXT.equals(str);
	}

	public static IntList readOperandList(OpcodeReader reader) {
		IntList allocated = IntList.create();

		while (true) {
			if (!(reader.source.stream.getPosition() < reader.source.stream.getLength())) {
				break;
			}
			int opcode = 255 & reader.readByte();
			int length = 1;
			boolean useLong = true;

			// 64 and 65 read a count byte, while 176-183 and 184-191 take counts 1 to 8 from the
			// opcode itself, e.g. 178 gives 3. 64 and 176-183 read byte values, 65 and 184-191
			// read shorts.
			if (opcode == 64) {
				length = 255 & reader.readByte();
				useLong = false;
			} else if (opcode == 65) {
				length = 255 & reader.readByte();
			} else if ((opcode >= 176) && (opcode <= 183)) {
				length = 1 + (opcode - 176);
				useLong = false;
			} else if ((opcode >= 184) && (opcode <= 191)) {
				length = 1 + (opcode - 184);
			} else {
				ByteStream stream = reader.source.stream;
				// Any other opcode is stepped back over so the caller reads it next.
				stream.setPosition(stream.getPosition() - 1L);
				break;
			}

			for (int j = 0; j < length; j++) {
				int value = useLong ? (int) reader.readShort() : 255 & reader.readByte();
				allocated.add(value);
			}
		}

		return allocated;
	}

	public static void squareElement(long[] element, long[] result) {
		long[] expanded = new long[8];
		// Squaring uses the spread form instead of multiplyExtended, then the same reduction.
		expandFieldElement(element, expanded);
		reduceModulus(expanded, result);
	}

	public static void squareRepeatedly(long[] arrayA, int repeat, long[] outputResult)
	{
		long[] tmp = new long[8];
		expandFieldElement(arrayA, tmp);
		while (true)
		{
			// The first reduction runs before the count is checked, so a repeat of 0 or 1 both
			// square exactly once.
			reduceModulus(tmp, outputResult);
			if (--repeat <= 0)
				break;
			expandFieldElement(outputResult, tmp);
		}
	}

	/**
	 * Spreads the bits of a field element over eight words, as needed for squaring.
	 */
	public static void expandFieldElement(long[] element, long[] expanded) {
		ImageMath.storeLong(element[0], expanded, 0);
		ImageMath.storeLong(element[1], expanded, 2);
		ImageMath.storeLong(element[2], expanded, 4);

		long l1 = element[3];
		expanded[6] = ImageMath.lowWord((int) l1);
		expanded[7] = (0xFFFFFFFFL & ImageMath.highWord((int) (l1 >>> 32)));
	}

	/**
	 * Reduces an 8-word product to a 4-word field element.
	 */
	public static void reduceModulus(long[] product, long[] result) {
		long l1 = product[0];
		long l2 = product[1];
		long l3 = product[2];
		long l4 = product[3];
		long l5 = product[4];
		long l6 = product[5];
		long l7 = product[6];
		long l8 = product[7];

		// Words 4 to 7 of the product are folded down with shifts of 17 and 47. l13 carries the
		// bits of l12 above bit 46 back into words 0 and 2.
		long l9 = l7 ^ l8 >>> 17;
		long l10 = l6 ^ l8 << 47 ^ l9 >>> 17;
		long l11 = l5 ^ l8 >>> 47 ^ l9 << 47 ^ l10 >>> 17;
		long l12 = l4 ^ l8 << 17 ^ l9 >>> 47 ^ l10 << 47 ^ l11 >>> 17;
		long l13 = l12 >>> 47;
		result[0] = (l1 ^ l11 << 17 ^ l13);
		result[1] = (l2 ^ l10 << 17 ^ l11 >>> 47);
		result[2] = (l3 ^ l9 << 17 ^ l10 >>> 47 ^ l11 << 47 ^ l13 << 30);
		// The mask keeps 47 bits in the top word, so a reduced element has 3 * 64 + 47 = 239 bits.
		result[3] = (l12 & 0x7FFFFFFFFFFFL);
	}

	public static StringBuilder padLeftZeros(StringBuilder builder, int count) {
		// A count of 0 returns before the negative check.
		if (count == 0) {
			return builder;
		}
		if (count < 0) {
			throw new IllegalArgumentException("repeatCount is negative!");
		}
		char[] chars = new char[count];
		for (int i = 0; i < count; i++) {
			chars[i] = '0';
		}
		return builder.insert(0, chars);
	}

	public static ArrayList getRange(ArrayList list, int index, int count) {
		// The end index is index + count, so the copy holds count items.
		return new ArrayList<>(list.subList(index, count + index));
	}

	public static long convertPoint(long value) {
		return PointCodec.fromBits((int) value, (int) (value >>> 32));
	}

	public static <T> void add(ArrayList<T> list, T item) {
		list.add(item);
	}

	public static <T> ArrayList<T> asArrayList(T[] items) {
		return new ArrayList<>(Arrays.asList(items));
	}

	public static <T> void copyRangeToArray(ArrayList<T> list, int index, T[] target, int count) {
		for (int i = 0; i < count; i++) {
			target[i] = list.get(index + i);
		}
	}

	public static <T> ArrayList<T> asList(T[] items) {
		return asArrayList(items);
	}

	public static void addSegment(ArrayList<Object> segments, Line line) {
		ListUtil.append(segments, line);
	}

	public static <T> int addAndGetIndex(ArrayList<T> list, T item) {
		list.add(item);
		return list.size() - 1;
	}

	@SuppressWarnings("unchecked")
	public static <T> T castOrNull(Object value, Class<T> type) {
		if (type.isInstance(value)) {
			return (T) value;
		}
		return null;
	}

	public static StringBuilder replaceChar(StringBuilder builder, char oldChar, char newChar) {
		for (int i = 0; i < builder.length(); i++) {
			if (builder.charAt(i) == oldChar) {
				builder.setCharAt(i, newChar);
			}
		}
		return builder;
	}

	public static StringBuilder appendRepeated(StringBuilder builder, char c, int count) {
		if (count == 0) {
			return builder;
		}
		if (count < 0) {
			throw new IllegalArgumentException("repeatCount is negative!");
		}
		char[] chars = new char[count];
		for (int i = 0; i < count; i++) {
			chars[i] = c;
		}
		builder.append(chars);
		return builder;
	}

	public static StringBuilder insertRepeated(StringBuilder builder, int index, String text, int count) {
		// With null or empty text or a count of 0 the builder is returned before index is checked.
		if (text != null && text.length() != 0 && count != 0) {
			if (count < 0) {
				throw new IllegalArgumentException("count is negative!");
			}
			int length = builder.length();
			if (index < 0 || index > length) {
				throw new IllegalArgumentException("index is out of bounds!");
			}
			builder.ensureCapacity(text.length() * count + length);
			String tail = null;
			// The tail after index is cut off and appended again after the repeated text.
			if (index < length) {
				tail = builder.substring(index);
				builder.setLength(index);
			}
			for (int i = 0; i < count; i++) {
				builder.append(text);
			}
			if (tail != null) {
				builder.append(tail);
			}
			return builder;
		}
		return builder;
	}

	public static StringBuilder replaceAll(StringBuilder builder, String oldStr, String newStr) {
		Objects.requireNonNull(oldStr, "oldStr");
		// An empty oldStr would match at every position without progress.
		if ("".equals(oldStr)) {
			throw new IllegalArgumentException("oldStr");
		}
		if (newStr == null) {
			newStr = "";
		}
		int from = 0;
		int oldLength = oldStr.length();
		int newLength = newStr.length();
		while (true) {
			int indexOf = builder.indexOf(oldStr, from);
			if (indexOf < 0) {
				return builder;
			}
			builder.replace(indexOf, indexOf + oldLength, newStr);
			// Searching resumes after the inserted text, so a newStr containing oldStr is not
			// replaced again and the loop ends.
			from = indexOf + newLength;
		}
	}

	/**
	 * Appends a composite format string such as "{0,-5:x2}" with the given arguments.
	 */
	public static void formatMessage(StringBuilder builder, String format, Object... args) {
		appendFormat(builder, format, args);
	}

	public static StringBuilder appendFormat(StringBuilder builder, String format, Object... args) {
		// chars is a copy, so literal text and item formats are compacted in place without
		// touching format.
		char[] chars = format.toCharArray();
		int length = chars.length;
		int start = 0;
		while (true) {
			int pos = start;
			int end = pos;
			// copy literal text, collapsing doubled braces
			while (pos < length) {
				char c = chars[pos];
				pos++;
				// A single '}' in literal text is an error; "{{" and "}}" stand for one brace.
				if (c == '}') {
					if (pos >= length || chars[pos] != '}') {
						throw new IllegalArgumentException(Strings.concat("Invalid Format String at position: ", pos));
					}
					pos++;
				}
				if (c == '{') {
					if (pos >= length || chars[pos] != '{') {
						pos--;
						break;
					}
					pos++;
				}
				chars[end] = c;
				end++;
			}
			if (end > start) {
				builder.append(chars, start, end - start);
			}
			if (pos == length) {
				return builder;
			}
			if (++pos != length) {
				char c = chars[pos];
				if (c >= '0' && c <= '9') {
					int index = 0;
					do {
						index = index * 10 + c - 48;
						if (++pos == length) {
							throw new IllegalArgumentException(Strings.concat("Invalid Format String at position: ", pos));
						}
						c = chars[pos];
					} while (c >= '0' && c <= '9' && index < 1000000);
					// The index must refer to one of args.
					if (index >= args.length) {
						throw new IllegalArgumentException(Strings.concat("Invalid Format String at position: ", pos));
					}
					for (; pos < length; pos++) {
						c = chars[pos];
						if (c != ' ') {
							break;
						}
					}
					boolean leftAlign;
					int width;
					if (c == ',') {
						while (++pos < length && chars[pos] == ' ') {}
						if (pos == length) {
							throw new IllegalArgumentException(Strings.concat("Invalid Format String at position: ", pos));
						}
						c = chars[pos];
						// A '-' before the width aligns left; padding is always spaces.
						if (c == '-') {
							if (++pos == length) {
								throw new IllegalArgumentException(Strings.concat("Invalid Format String at position: ", pos));
							}
							c = chars[pos];
							leftAlign = true;
						} else {
							leftAlign = false;
						}
						if (c < '0' || c > '9') {
							throw new IllegalArgumentException(Strings.concat("Invalid Format String at position: ", pos));
						}
						width = 0;
						do {
							width = width * 10 + c - 48;
							if (++pos == length) {
								throw new IllegalArgumentException(Strings.concat("Invalid Format String at position: ", pos));
							}
							c = chars[pos];
						} while (c >= '0' && c <= '9' && width < 1000000);
					} else {
						width = 0;
						leftAlign = false;
					}
					for (; pos < length; pos++) {
						c = chars[pos];
						if (c != ' ') {
							break;
						}
					}
					Object arg = args[index];
					int closePos;
					String itemFormat;
					parsed: {
						noFormat: {
							if (c == ':') {
								pos++;
								int scan = pos;
								int out = scan;
								while (scan != length) {
									c = chars[scan];
									scan++;
									// Inside an item format "{{" and "}}" also stand for one
									// brace, and a lone '{' is an error.
									if (c == '{') {
										if (scan >= length || chars[scan] != '{') {
											throw new IllegalArgumentException(Strings.concat("Invalid Format String at position: ",
													scan));
										}
										scan++;
									} else if (c == '}') {
										if (scan >= length || chars[scan] != '}') {
											closePos = scan - 1;
											if (out > pos) {
												itemFormat = new String(chars, pos, out - pos);
												break parsed;
											}
											pos = closePos;
											break noFormat;
										}
										scan++;
									}
									chars[out] = c;
									out++;
								}
								throw new IllegalArgumentException(Strings.concat("Invalid Format String at position: ", scan));
							}
						}
						itemFormat = null;
						closePos = pos;
					}
					if (c != '}') {
						throw new IllegalArgumentException(Strings.concat("Invalid Format String at position: ", closePos));
					}
					start = closePos + 1;
					String text = "";
					String formatted;
					// null arguments print as empty text. Numbers, FormattableValue and DateValue
					// get the item format; everything else uses toString.
					if (arg == null) {
						formatted = "";
					} else if (!(arg instanceof String)) {
						if (arg instanceof Number) {
							formatted = NumberFormatter.format(arg, itemFormat);
						} else if (arg instanceof FormattableValue) {
							formatted = ((FormattableValue) arg).format(itemFormat);
						} else if (arg instanceof DateValue) {
							formatted = ((DateValue) arg).format(itemFormat);
						} else {
							formatted = arg.toString();
						}
					} else {
						formatted = arg.toString();
					}
					if (formatted != null) {
						text = formatted;
					}
					int padding = width - text.length();
					if (!leftAlign && padding > 0) {
						appendRepeated(builder, ' ', padding);
					}
					builder.append(text);
					if (leftAlign && padding > 0) {
						appendRepeated(builder, ' ', padding);
					}
					continue;
				}
			}
			throw new IllegalArgumentException(Strings.concat("Invalid Format String at position: ", pos));
		}
	}

	public static void copyTo(ArrayList list, int index, Object[] target, int count) {
		if (count < 0) {
			throw new IllegalArgumentException("negative count");
		}
		for (int i = 0; i < count; i++) {
			// target is filled from position 0.
			target[i] = list.get(index + i);
		}
	}

	public static <T> void addAllFrom(ArrayList<T> list, Iterable<T> iterable) {
		for (T item : iterable) {
			list.add(item);
		}
	}

	@SuppressWarnings("unchecked")
	public static final <T extends Comparable<?>> int compareValues(T first, T second) {
		if (first == second) {
			return 0;
		}
		// null sorts before any value.
		if (first == null) {
			return -1;
		}
		if (second == null) {
			return 1;
		}
		return ((Comparable<Object>) first).compareTo(second);
	}

	public static void addAllArray(ArrayList list, Object[] items) {
		list.addAll(Arrays.asList(items));
	}

	public static final Object createFailure(Throwable exception) {
		Intrinsics.checkNotNullParameter(exception, "exception");
		return new Result.Failure(exception);
	}

	public static boolean areEqual(Object first, Object second) {
		if (first == second) {
			return true;
		}
		return first != null && second != null && first.equals(second);
	}

	public static final <T> CancellableContinuationImpl<T> getOrCreateCancellableContinuation(Continuation<? super T> delegate) {
		if (!(delegate instanceof DispatchedContinuation)) {
			return new CancellableContinuationImpl<>(delegate, 1);
		}
		CancellableContinuationImpl continuation = ((DispatchedContinuation) delegate).claimReusableCancellableContinuation();
		if (continuation != null) {
			if (!continuation.resetStateReusable()) {
				continuation = null;
			}
			if (continuation != null) {
				return continuation;
			}
		}
		return new CancellableContinuationImpl<>(delegate, 2);
	}

	/**
	 * Remainder that is never negative for a positive divisor.
	 */
	public static final int mod(int value, int divisor) {
		// e.g. mod(-7, 3): -7 % 3 is -1, so 2 is returned.
		int remainder = value % divisor;
		return remainder < 0 ? remainder + divisor : remainder;
	}

	public static final void throwOnFailure(Object result) {
		if (result instanceof Result.Failure) {
			throw sneakyThrow(((Result.Failure) result).exception);
		}
	}

	public static long pack(int low, int high) {
		// low is masked so its sign does not spread into the high half, e.g. pack(-1, 0) is
		// 0xFFFFFFFFL.
		return (long) high << 32 | low & 0xffffffffL;
	}

	public static boolean isSameReference(Object first, Object second) {
		return first == second;
	}

	public static boolean isSame(Object first, Object second) {
		return isSameReference(first, second);
	}

	/**
	 * Converts a linear channel value to an sRGB byte value.
	 */
	public static int linearToSrgb(double value) {
		// Values of 1 or more, and NaN, which fails every comparison, give 255. 0.4166... is
		// 1/2.4, e.g. 0.5 gives about 187.5 before rounding.
		double result = 1.0;
		if (value < 0.0) {
			result = 0.0;
		} else if (value <= 0.0031308) {
			result = 12.92 * value;
		} else if (value < 1.0) {
			result = Math.pow(value, 0.4166666666666667) * 1.055 - 0.055;
		}
		return PaddingUtil.round(result * 255.0);
	}

	public static ArrayList toArrayList(long... values) {
		ArrayList list = new ArrayList<>(values.length);
		for (int i = 0; i < values.length; i++) {
			list.add(Long.valueOf(values[i]));
		}
		return list;
	}

	public static String cssFontStyle(int style) {
		// Style 3 yields both italic here and bold in cssFontWeight.
		if (style == 2 || style == 3) {
			return "italic";
		}
		return "normal";
	}

	public static String cssFontWeight(int style) {
		if (style == 1 || style == 3) {
			return "bold";
		}
		return "normal";
	}

	public static String fontStyleName(int style) {
		return cssFontStyle(style);
	}

	public static String fontWeightName(int style) {
		return cssFontWeight(style);
	}

	public static String colorToString(Color2 color) {
		return toHexString(color);
	}

	/**
	 * Rounds to the given number of decimals; mode 1 rounds halves away from zero, 0 to even.
	 */
	public static double round(float value, int decimals, int mode) {
		return new java.math.BigDecimal(value).setScale(decimals, mode == 1 ? java.math.RoundingMode.HALF_UP : java.math.RoundingMode.HALF_EVEN).doubleValue();
	}

	public static <T> ArrayList<T> toList(Iterable<T> iterable) {
		ArrayList<T> list = new ArrayList<>();
		for (T item : iterable) {
			list.add(item);
		}
		return list;
	}

	/**
	 * Converts an sRGB byte value to a linear channel value.
	 */
	public static double srgbToLinear(int value) {
		// e.g. 128 gives about 0.216; values above 255 give 1.0 and negative ones 0.0.
		double d = value / 255.0;
		if (d < 0.0) {
			return 0.0;
		}
		if (d <= 0.04045) {
			return d / 12.92;
		}
		if (d <= 1.0) {
			return Math.pow((d + 0.055) / 1.055, 2.4);
		}
		return 1.0;
	}

	public static void reverseRange(ArrayList list, int index, int length) {
		String s = "length";
		if (index < 0 || length < 0) {
			throw new IndexOutOfBoundsException(index < 0 ? "index" : s);
		}
		if (list.size() - index < length) {
			throw new IndexOutOfBoundsException("length");
		}
		int last = length + index;
		// Pairs are swapped from both ends inward; with an odd length the middle item stays.
		for (; index < --last; index++) {
			Object item = list.get(index);
			list.set(index, list.get(last));
			list.set(last, item);
		}
	}

	public static <T> ArrayList<T> listFromArray(T[] items) {
		return new ArrayList<>(Arrays.asList(items));
	}

	public static void removeRange(ArrayList list, int index, int count) {
		if (count < 0) {
			throw new IllegalArgumentException("negative count");
		}
		// Each removal shifts the rest down, so the same index is removed count times.
		for (int i = 0; i < count; i++) {
			list.remove(index);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so a checked Throwable is thrown without being declared.
		throw (T) thrown;
	}
}
