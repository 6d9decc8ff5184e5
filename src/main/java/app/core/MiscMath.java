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
	 * @param paramFloat the value to check, expected within [0, 1]
	 * @return true if 0 < paramFloat < 1, false at the boundaries
	 * @throws IllegalStateException if the value is outside [0, 1]
	 */
    public static boolean isFractional(float paramFloat)
    {
      if ((paramFloat < 0.0F) || (paramFloat > 1.0F)) {
          throw new IllegalStateException();
      }
      return (paramFloat != 0.0F) && (paramFloat != 1.0F);
    }

    /**
     * Computes intersections of two quadratic curve segments.
     * @param paramKnotList1 first knot list
     * @param paramInt1 first segment index
     * @param paramKnotList2 second knot list
     * @param paramInt2 second segment index
     * @return IntersectionResult with the parameters found on both segments, or failure if none.
     */
    public static IntersectionResult findIntersections(KnotList paramKnotList1, int paramInt1, KnotList paramKnotList2, int paramInt2)
    {
      // localq1 collects parameters on the second segment, localq2 the matching parameters on the
      // first segment.
      FloatList localq1 = new FloatList((byte) 0);
      FloatList localq2 = new FloatList((byte) 0);

      CurveSegment curve1 = new CurveSegment(paramKnotList1, paramInt1);
      CurveSegment curve2 = new CurveSegment(paramKnotList2, paramInt2);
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
          boolean bool2 = false;
          if (!(0.0D > aa[j]) && !(aa[j] > 1.0D)) {
            for (int k = 0; k < bb.length; k++)
            {
              if (!(Math.abs(aa[j] - bb[k]) >= 1.0E-4D)) {
                localq1.add((float) r1);
                bool2 = true;
                break;
              }
            }
          }
          if (bool2)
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
      for (int c = 0; c < localq1.count; c++)
      {
        float r1 = localq1.get(c);
        double[] aa = new QuadraticSolver(-Float.intBitsToFloat((int)l1), -Float.intBitsToFloat((int)l2),
            Float.intBitsToFloat((int)l4) * r1 * r1 + (Float.intBitsToFloat((int)l5) * r1 + (Float.intBitsToFloat((int)l6) - Float.intBitsToFloat((int)l3)))).roots();
        for (int f = 0; f < aa.length; f++)
        {
          float r2 = (float)aa[f];
          if ((r2 < 0.0F) || (r2 > 1.0F))
            continue;
          localq2.add(r2);
          break;
        }
      }
      int count = localq1.count;
      // An empty result carries null lists, so callers must check found before reading them.
      if (count == 0) {
        return new IntersectionResult(false, 0, null, null);
      }
      return new IntersectionResult(true, count, localq2, localq1);
    }

    /**
     * Merges two curve paths by splitting them at the first intersection found.
     * The parts are appended to the result's first and second lists; if no intersection
     * is found, the intersection of the end tangents is stored as the join point.
     * @param paramKnotList1 path 1
     * @param paramKnotList2 path 2
     * @param paramBoolean direction flag
     * @return MergeResult containing the split paths and the optional join point
     */
    public static MergeResult mergeAtIntersection(KnotList paramKnotList1, KnotList paramKnotList2, boolean paramBoolean)
    {
      MergeResult paramMergeResult = new MergeResult();
      paramMergeResult.first = new KnotList();
      paramMergeResult.second = new KnotList();

      boolean bool1 = false;
      int i;
      // With paramBoolean the first path is walked from its last segment backwards and the second
      // from its first segment forwards; without it both directions are reversed.
      for (int k = paramBoolean ? paramKnotList1.size() - 1 : 0; paramBoolean ? k >= 0 : k < paramKnotList1.size(); k += (paramBoolean ? -1 : 1))
      {
    	// Non-intersecting segments of the second path are collected per outer step, so this list
    	// restarts for every segment of the first path.
    	paramMergeResult.second.clear();
        for (int c = paramBoolean ? 0 : paramKnotList2.size() - 1; paramBoolean ? c < paramKnotList2.size() : c >= 0; c += (paramBoolean ? 1 : -1))
        {
          IntersectionResult localIntersectionResult = findIntersections(paramKnotList1, k, paramKnotList2, c);
          if (localIntersectionResult.found)
          {
            // With paramBoolean the search starts at the lowest float, so the largest first-path
            // parameter wins; otherwise it starts at the highest float, so the smallest wins.
            float f = paramBoolean ? -3.4028235E+038F : 3.4028235E+038F;
            i = 0;
            for (int m = 0; m < ((FloatList)localIntersectionResult.firstParams).count; m++) {
              if (((paramBoolean) && (((FloatList)localIntersectionResult.firstParams).get(m) > f)) || ((!paramBoolean) && (((FloatList)localIntersectionResult.firstParams).get(m) <= f)))
              {
                f = ((FloatList)localIntersectionResult.firstParams).get(m);
                i = m;
              }
            }
            float f1 = ((FloatList)localIntersectionResult.firstParams).get(i);
            float f2 = ((FloatList)localIntersectionResult.secondParams).get(i);
            // Without paramBoolean the first path keeps its part before the intersection and the
            // second its part after it; with paramBoolean the sides swap.
            if (!paramBoolean)
            {
              appendSplitLeft(paramKnotList1, k, paramMergeResult.first, paramMergeResult.first.size(), f1);
              appendSplitRight(paramKnotList2, c, paramMergeResult.second, paramMergeResult.second.size(), f2);
            }
            else
            {
              appendSplitRight(paramKnotList1, k, paramMergeResult.first, paramMergeResult.first.size(), f1);
              appendSplitLeft(paramKnotList2, c, paramMergeResult.second, paramMergeResult.second.size(), f2);
            }
            bool1 = true;
            break;
          }
          paramMergeResult.second.appendSegment(paramKnotList2, c);
        }

        if (bool1) {
          break;
        }
        // A segment of the first path without any intersection is kept whole.
        paramMergeResult.first.appendSegment(paramKnotList1, k);
      }

      if (!bool1)
      {
        long[] outerResult = { 0L };
        // If the outer ends already coincide, no tangent intersection is computed and outerResult
        // stays 0L, so no join point is set.
        boolean bool2 = Geometry.nearlyEqual(Geometry.distance(paramBoolean ? paramKnotList1.startPoint(0) : paramKnotList1.endPoint(paramKnotList1.size() - 1), !paramBoolean ? paramKnotList2.startPoint(0) : paramKnotList2.endPoint(paramKnotList2.size() - 1)), 0.0F);
        if (!bool2)
        {
          // The end picked here matches the end used for the distance test above: the start of
          // path 1 when paramBoolean, its end otherwise, and the opposite for path 2.
          long[] localObject = getEndpointPair(paramKnotList1, paramBoolean);
          Interval rn1 = new Interval(localObject[0], localObject[1]);
          long[] cc = getEndpointPair(paramKnotList2, !paramBoolean);
          Interval rn2 = new Interval(cc[0], cc[1]);
          Interval.intersect(rn1, rn2, outerResult, false);
        }
        if (!PathUtils.same(outerResult[0], 0L))
        {
          paramMergeResult.hasJoinPoint = true;
          paramMergeResult.joinPoint = outerResult[0];
        }
      }
      return paramMergeResult;
    }

    /**
     * Clips the knot list against the line given by the first or last two points of the curve path.
     * The path's end point is moved to the found intersection.
     * @param paramCurvePath path whose end line is used and updated
     * @param paramKnotList knot list to clip
     * @param paramBoolean true to use the start of the path, false for its end
     * @return a KnotList with the segments up to the intersection
     */
	public static KnotList clipCurve(CurvePath paramCurvePath, KnotList paramKnotList, boolean paramBoolean) {
	    // With fewer than two path points there is no line, and the same knot list is returned
	    // unchanged.
	    if (paramCurvePath.points.size < 2) {
	      return paramKnotList;
	    }

	    KnotList localKnotList = new KnotList();
	    // The clipping line runs through the first two path points when paramBoolean, else through
	    // the last two.
	    long[] arrayOfLong1 = new long[] { (paramBoolean ? paramCurvePath.points.get(0) : paramCurvePath.points.get(paramCurvePath.points.size - 2)), (paramBoolean ? paramCurvePath.points.get(1) : paramCurvePath.points.get(paramCurvePath.points.size - 1)) };

	    boolean bool1 = false;
	    int i = paramBoolean ? 0 : paramKnotList.size() - 1;

	    while (paramBoolean ? i < paramKnotList.size() : i >= 0) {
	      long l = arrayOfLong1[0];
	      long l1 = arrayOfLong1[1];
	      CurveSegment localCurveSegment = new CurveSegment(paramKnotList, i);
	      // a horizontal line is intersected in y, any other line along its x direction
	      boolean bool2 = Geometry.nearlyEqual(PathUtils.getY(l1), PathUtils.getY(l));
	      double[] arrayOfDouble;

	      if (bool2) {
	        double d1 = PathUtils.getY(localCurveSegment.squared);
	        double d2 = PathUtils.getY(localCurveSegment.linear);
	        double d3 = PathUtils.getY(localCurveSegment.constant) - PathUtils.getY(l);
	        arrayOfDouble = new QuadraticSolver(d1, d2, d3).roots();
	      } else {
	        // f is dx/dy of the line, so a segment point lies on the line when x(t) - x0 = f *
	        // (y(t) - y0); this gives the quadratic in t.
	        float f = (Float.intBitsToFloat((int) l1) - Float.intBitsToFloat((int) l)) / (PathUtils.getY(l1) - PathUtils.getY(l));
	        double d1 = PathUtils.getY(localCurveSegment.squared) * f - Float.intBitsToFloat((int) localCurveSegment.squared);
	        double d2 = PathUtils.getY(localCurveSegment.linear) * f - Float.intBitsToFloat((int) localCurveSegment.linear);
	        float f2 = VectorMath.crossTerm(l, f, PathUtils.getY(localCurveSegment.constant) * f);
	        double d3 = Float.intBitsToFloat((int) l) + f2 - Float.intBitsToFloat((int) localCurveSegment.constant);
	        arrayOfDouble = new QuadraticSolver(d1, d2, d3).roots();
	      }

	      int length = arrayOfDouble.length;
	      ClipResult result;
	      if (length == 0) {
	        result = new ClipResult(false, false, false, 0, null, null);
	      } else {
	        long[] orthoTimes = { 0L, 0L };
	        float[] params = new float[2];
	        boolean bool3 = false;
	        boolean bool4 = false;
	        int count = 0;
	        // A quadratic gives at most two roots, which fits the two-entry arrays; roots outside
	        // [0, 1] are off the segment.
	        for (int j2 = 0; j2 < length; j2++) {
	          float t = (float) arrayOfDouble[j2];
	          if (!(t < 0.0F) && !(t > 1.0F)) {
	            count++;
	            int j = count - 1;
	            params[j] = t;
	            float end = bool2 ? Float.intBitsToFloat((int) l1) : PathUtils.getY(l1);
	            float start = bool2 ? Float.intBitsToFloat((int) l) : PathUtils.getY(l);
	            long point = localCurveSegment.evaluate(t);
	            float tVal = ((bool2 ? Float.intBitsToFloat((int) point) : PathUtils.getY(point)) - start) / (end - start);
	            boolean inside = (tVal > 0.0F) && (tVal < 1.0F);
	            if (count == 1) {
	              bool3 = inside;
	            } else {
	              bool4 = inside;
	            }
	            orthoTimes[j] = localCurveSegment.evaluate(t);
	          }
	        }
	        if (count == 0) {
	          result = new ClipResult(false, false, false, 0, null, null);
	        } else {
	          result = new ClipResult(true, bool3, bool4, count, orthoTimes, params);
	        }
	      }

	      // Segments the line misses are kept whole and the walk moves on; the first hit splits
	      // its segment and ends the walk.
	      if (!result.found) {
	        localKnotList.appendSegment(paramKnotList, i);
	        i += (paramBoolean ? 1 : -1);
	        continue;
	      }
	      long l2 = ((long[]) result.points)[0];
	      float f = ((float[]) result.params)[0];
	      if (paramBoolean) {
	        // The path itself is changed: its end point is moved onto the curve.
	        paramCurvePath.points.set(0, l2);
	        appendSplitLeft(paramKnotList, i, localKnotList, localKnotList.size(), f);
	      } else {
	        paramCurvePath.points.set(paramCurvePath.points.size - 1, l2);
	        appendSplitRight(paramKnotList, i, localKnotList, localKnotList.size(), f);
	      }
	      bool1 = true;
	      break;
	    }

	    // If no segment meets the line, the path end goes to the intersection of the line with the
	    // curve's end tangent.
	    if (!bool1) {
	      Interval rn1 = new Interval(arrayOfLong1[0], arrayOfLong1[1]);
	      Interval rn2 = paramBoolean
	          ? new Interval(paramKnotList.tangentPoint(paramKnotList.size() - 1), paramKnotList.endPoint(paramKnotList.size() - 1))
	          : new Interval(paramKnotList.tangentPoint(0), paramKnotList.startPoint(0));
	      long[] ls1 = { 0L };
	      Interval.intersect(rn1, rn2, ls1, false);
	      long l2 = ls1[0];
	      float t = paramKnotList.tolerance();
	      if (!(Geometry.distance(l2, paramBoolean ? paramKnotList.endPoint(paramKnotList.size() - 1) : paramKnotList.startPoint(0)) <= t)) {
	        // too far from the curve: step only the tolerance along the line
	        Interval rn3 = new Interval(arrayOfLong1[0], arrayOfLong1[1]);
	        // The step sign depends on whether the found point has a smaller x than the path end
	        // point.
	        float f1 = Float.intBitsToFloat((int) l2) < Float.intBitsToFloat((int) (paramBoolean ? arrayOfLong1[0] : arrayOfLong1[1])) ? t * -1.0F : t;
	        long[] ls2 = { 0L };
	        rn3.pointAt(paramBoolean ? arrayOfLong1[0] : arrayOfLong1[1], f1, ls2);
	        l2 = ls2[0];
	      }
	      ls1[0] = l2;
	      if (paramBoolean) {
	        paramCurvePath.points.set(0, ls1[0]);
	      } else {
	        paramCurvePath.points.set(paramCurvePath.points.size - 1, ls1[0]);
	      }
	    }

	    return localKnotList;
	}

		/**
		 * Returns the tangent point and the end point at the start or the end of a KnotList.
		 * @param paramKnotList the knot list
		 * @param paramBoolean true for the first segment, false for the last one
		 * @return [tangent point, end point]
		 */
		public static long[] getEndpointPair(KnotList paramKnotList, boolean paramBoolean)
		{
		  long[] arrayOfLong = new long[2];

		  arrayOfLong[0] = (paramBoolean ? paramKnotList.tangentPoint(0) : paramKnotList.tangentPoint(paramKnotList.size() - 1));
		  arrayOfLong[1] = (paramBoolean ? paramKnotList.startPoint(0) :  paramKnotList.endPoint(paramKnotList.size() - 1));
		  return arrayOfLong;
		}

    /**
     * Appends the part of a segment from its start up to the split parameter to {@code paramKnotList2}.
     * If the split parameter is 0 or 1, the segment's own points are appended.
     *
     * @param paramKnotList1 curve list where the original curve is located
     * @param paramInt1 index of the curve segment in paramKnotList1
     * @param paramKnotList2 the list to add the segment part to
     * @param paramInt2 index in paramKnotList2 where the segment should be added
     * @param paramFloat split parameter t
     */
    public static void appendSplitLeft(KnotList paramKnotList1, int paramInt1, KnotList paramKnotList2, int paramInt2, float paramFloat)
    {
      long b = paramKnotList1.startPoint(paramInt1);
      long c, d;
      // isFractional throws for t outside [0, 1], so callers must pass a value in that range.
      if (isFractional(paramFloat))
      {
          // The left part's control point lies on the line from start to control at t times their
          // distance, e.g. start (0,0), control (4,0), t = 0.25 gives (1,0). Its end point is the
          // curve at t.
          long aL = paramKnotList1.controlPoint(paramInt1, 1);
      	  c = solveSplitParameter(new Interval(b, aL), paramKnotList1, paramInt1, paramFloat, Geometry.distance(b, aL), true);
      	  d = new CurveSegment(paramKnotList1, paramInt1).evaluate(paramFloat);
      }
      else
      {
          c = paramKnotList1.controlPoint(paramInt1, 1);
          d = paramKnotList1.endPoint(paramInt1);
      }
      paramKnotList2.insert(paramInt2, b, c, d);
    }

    /**
     * Appends the part of a segment from the split parameter up to its end to {@code paramKnotList2}.
     * If the split parameter is 0 or 1, the segment's own points are appended.
     *
     * @param paramKnotList1 curve list where the original curve is located
     * @param paramInt1 index of the curve segment in paramKnotList1
     * @param paramKnotList2 the list to add the segment part to
     * @param paramInt2 index in paramKnotList2 where the segment should be added
     * @param paramFloat split parameter t
     */
    public static void appendSplitRight(KnotList paramKnotList1, int paramInt1, KnotList paramKnotList2, int paramInt2, float paramFloat)
    {
    	long a = paramKnotList1.endPoint(paramInt1);
    	long b, c;
    	// isFractional throws for t outside [0, 1].
    	if ((isFractional(paramFloat)))
    	{
          CurveSegment localObject = new CurveSegment(paramKnotList1, paramInt1);
          b = localObject.evaluate(paramFloat);
          // The right part starts at the curve at t. Its control point lies from control toward
          // end at t times their distance, e.g. control (4,0), end (8,0), t = 0.5 gives (6,0).
          long q = paramKnotList1.controlPoint(paramInt1, 1);
          c = solveSplitParameter(new Interval(q, a), paramKnotList1, paramInt1, paramFloat, Geometry.distance(q, a), false);
    	}
    	else
    	{
          b = paramKnotList1.startPoint(paramInt1);
          c = paramKnotList1.controlPoint(paramInt1, 1);
    	}
    	paramKnotList2.insert(paramInt2, b, c, a);
    }

    /**
     * Moves from a segment point along the given line by the parameter times the scale,
     * in the direction in which the segment runs.
     */
    public static long solveSplitParameter(Interval paramInterval, KnotList paramKnotList, int paramInt, float paramFloat1, float paramFloat2, boolean paramBoolean)
    {
      long l1 = paramKnotList.startPoint(paramInt);
      long l2 = paramKnotList.controlPoint(paramInt, 1);
      long l3 = paramKnotList.endPoint(paramInt);
      // For a horizontal line the direction is read from x, otherwise from y; equal coordinates
      // give the negative direction.
      boolean bool = paramInterval.slope == 0.0F && !paramInterval.vertical ?
        (paramBoolean ? (Float.intBitsToFloat((int)l2) > Float.intBitsToFloat((int)l1)) : (Float.intBitsToFloat((int)l3) > Float.intBitsToFloat((int)l2))) :
        (paramBoolean ? PathUtils.getY(l2) > PathUtils.getY(l1) : (PathUtils.getY(l3) > PathUtils.getY(l2)));
      float f = bool ? 1.0F : -1.0F;
      long[] values = new long[1];
      // The move starts at the start point for the left part and at the control point for the
      // right part, over a length of paramFloat1 * paramFloat2.
      paramInterval.pointAt(paramBoolean ? l1 : l2, f * paramFloat1 * paramFloat2, values);
      return values[0];
    }

    /**
     * Snaps the end of the second path to the start of the first one and moves both to the
     * intersection of their end lines, if there is one.
     */
    public static void joinCurvePaths(CurvePath paramCurvePath1, CurvePath paramCurvePath2)
    {
      LongList points = paramCurvePath2.points;
      int count = points.size;
      // Both paths need at least two points to define their end lines.
      if (paramCurvePath1.points.size > 1 && count > 1)
      {
        int last = count - 1;
        // Near ends are snapped first, so they meet even when the lines give no intersection.
        if (Geometry.isNear(points.get(last), paramCurvePath1.points.get(0))) {
          paramCurvePath2.points.set(last, paramCurvePath1.points.get(0));
        }
        // count now indexes the second-to-last point of the second path.
        count -= 2;
        Interval rn1 = new Interval(paramCurvePath2.points.get(count), paramCurvePath2.points.get(last));
        Interval rn2 = new Interval(paramCurvePath1.points.get(0), paramCurvePath1.points.get(1));
        long[] ls = { 0L };
        if (Interval.intersect(rn1, rn2, ls, true))
        {
          paramCurvePath2.points.set(last, ls[0]);
          // Both paths share the same point afterwards.
          paramCurvePath1.points.set(0, ls[0]);
        }
      }
    }

    /**
     * Multiplies two binary field elements into an unreduced 8-word product.
     */
    public static void multiplyExtended(long[] paramArrayOfLong1, long[] paramArrayOfLong2, long[] paramArrayOfLong3)
    {
      // Each 4-word input is split into four 60-bit limbs. The limbs are multiplied
      // Karatsuba-style: products of limbs, of pairwise xors and of the xor of both halves, all
      // combined by xor since nothing carries.
      long[] arrayOfLong1 = new long[4];
      long[] arrayOfLong2 = new long[4];
      splitLimbs(paramArrayOfLong1, arrayOfLong1);
      splitLimbs(paramArrayOfLong2, arrayOfLong2);
      multiplyChunk(arrayOfLong1[0], arrayOfLong2[0], paramArrayOfLong3, 0);
      multiplyChunk(arrayOfLong1[1], arrayOfLong2[1], paramArrayOfLong3, 1);
      multiplyChunk(arrayOfLong1[2], arrayOfLong2[2], paramArrayOfLong3, 2);
      multiplyChunk(arrayOfLong1[3], arrayOfLong2[3], paramArrayOfLong3, 3);
      // The loop runs downwards so each word is xored with the still unmodified word below it.
      for (int i = 5; i > 0; i--) {
        paramArrayOfLong3[i] ^= paramArrayOfLong3[(i - 1)];
      }
      multiplyChunk(arrayOfLong1[0] ^ arrayOfLong1[1], arrayOfLong2[0] ^ arrayOfLong2[1], paramArrayOfLong3, 1);
      multiplyChunk(arrayOfLong1[2] ^ arrayOfLong1[3], arrayOfLong2[2] ^ arrayOfLong2[3], paramArrayOfLong3, 3);
      // Again downwards, here pairing each word with the one two places below.
      for (int i = 7; i > 1; i--) {
        paramArrayOfLong3[i] ^= paramArrayOfLong3[(i - 2)];
      }
      long l1 = arrayOfLong1[0] ^ arrayOfLong1[2];
      long l2 = arrayOfLong1[1] ^ arrayOfLong1[3];
      long l3 = arrayOfLong2[0] ^ arrayOfLong2[2];
      long l4 = arrayOfLong2[1] ^ arrayOfLong2[3];
      multiplyChunk(l1 ^ l2, l3 ^ l4, paramArrayOfLong3, 3);
      long[] arrayOfLong3 = new long[3];
      multiplyChunk(l1, l3, arrayOfLong3, 0);
      multiplyChunk(l2, l4, arrayOfLong3, 1);
      l1 = arrayOfLong3[0];
      l2 = arrayOfLong3[1];
      l3 = arrayOfLong3[2];
      paramArrayOfLong3[2] ^= l1;
      paramArrayOfLong3[3] = (l1 ^ l2 ^ paramArrayOfLong3[3]);
      paramArrayOfLong3[4] ^= l3 ^ l2;
      paramArrayOfLong3[5] ^= l3;
      l1 = paramArrayOfLong3[0];
      l2 = paramArrayOfLong3[1];
      l3 = paramArrayOfLong3[2];
      l4 = paramArrayOfLong3[3];
      long l5 = paramArrayOfLong3[4];
      long l6 = paramArrayOfLong3[5];
      long l7 = paramArrayOfLong3[6];
      long l8 = paramArrayOfLong3[7];
      // The limb products are packed back into 64-bit words. Word i takes limb i shifted right by
      // 4 * i and limb i + 1 shifted left by 60 - 4 * i, e.g. word 1 = l2 >>> 4 ^ l3 << 56.
      paramArrayOfLong3[0] = (l1 ^ l2 << 60);
      paramArrayOfLong3[1] = (l2 >>> 4 ^ l3 << 56);
      paramArrayOfLong3[2] = (l3 >>> 8 ^ l4 << 52);
      paramArrayOfLong3[3] = (l4 >>> 12 ^ l5 << 48);
      paramArrayOfLong3[4] = (l5 >>> 16 ^ l6 << 44);
      paramArrayOfLong3[5] = (l6 >>> 20 ^ l7 << 40);
      paramArrayOfLong3[6] = (l7 >>> 24 ^ l8 << 36);
      paramArrayOfLong3[7] = (l8 >>> 28);
    }

    /**
     * Splits a 4-word field element into 60-bit limbs.
     */
    public static void splitLimbs(long[] paramArrayOfLong1, long[] paramArrayOfLong2)
    {
      long l1 = paramArrayOfLong1[0];
      long l2 = paramArrayOfLong1[1];
      long l3 = paramArrayOfLong1[2];
      long l4 = paramArrayOfLong1[3];
      // Limb i holds bits 60 * i to 60 * i + 59, e.g. limb 1 is the top 4 bits of word 0 and the
      // low 56 bits of word 1. Limb 3 is not masked and takes everything from bit 180 up.
      paramArrayOfLong2[0] = (l1 & 0xFFFFFFFFFFFFFFFL);
      paramArrayOfLong2[1] = ((l2 << 4 ^ l1 >>> 60) & 0xFFFFFFFFFFFFFFFL);
      paramArrayOfLong2[2] = ((l3 << 8 ^ l2 >>> 56) & 0xFFFFFFFFFFFFFFFL);
      paramArrayOfLong2[3] = (l4 << 12 ^ l3 >>> 52);
    }

    /**
     * Carry-less multiplication of two 60-bit limbs, xored into the output at the given index.
     */
    public static void multiplyChunk(long paramLong1, long paramLong2, long[] paramArrayOfLong, int paramInt)
    {
      // Entry k holds the carry-less product of k (0..7) and paramLong2; entry 0 stays zero.
      long[] arrayOfLong1 = new long[8];
      arrayOfLong1[1] = paramLong2;
      arrayOfLong1[2] = (arrayOfLong1[1] << 1);
      arrayOfLong1[3] = (arrayOfLong1[2] ^ paramLong2);
      arrayOfLong1[4] = (arrayOfLong1[2] << 1);
      arrayOfLong1[5] = (arrayOfLong1[4] ^ paramLong2);
      arrayOfLong1[6] = (arrayOfLong1[3] << 1);
      arrayOfLong1[7] = (arrayOfLong1[6] ^ paramLong2);
      int j = (int)paramLong1;
      // The factor is read six bits at a time as two 3-bit table lookups, the second shifted by 3.
      // The lowest window is done here and the loop covers bits 54, 48, ..., 6, so ten windows
      // span all 60 bits.
      long l2 = arrayOfLong1[(j & 0x7)] ^ arrayOfLong1[(j >>> 3 & 0x7)] << 3;
      long l3 = 0L;
      int i = 54;
      do
      {
        j = (int)(paramLong1 >>> i);
        long l1 = arrayOfLong1[(j & 0x7)] ^ arrayOfLong1[(j >>> 3 & 0x7)] << 3;
        l2 ^= l1 << i;
        // Java takes shift counts modulo 64, so >>> -i shifts by 64 - i and keeps exactly the bits
        // that l1 << i dropped.
        l3 ^= l1 >>> -i;
        i -= 6;
      } while (i > 0);
      // Only the low 60 bits belong to word paramInt and the rest goes into paramInt + 1, so the
      // output needs room at paramInt + 1.
      paramArrayOfLong[paramInt] ^= l2 & 0xFFFFFFFFFFFFFFFL;
      // paramLong2 << 4 >> 63 is all ones exactly when bit 59 of paramLong2 is set, and zero
      // otherwise; the masked term then adds to the high word the bits that the shifted table
      // products of such a value push past bit 63.
      paramArrayOfLong[(paramInt + 1)] ^= ((paramLong1 & 0x820820820820820L & paramLong2 << 4 >> 63) >>> 5 ^ l3) << 4 ^ l2 >>> 60;
    }

    /**
     * The product is xored into paramArrayOfLong3 unreduced, so that array must have eight words
     * and stays unreduced.
     */
    public static void multiplyAddTo(long[] paramArrayOfLong1, long[] paramArrayOfLong2, long[] paramArrayOfLong3)
    {
      long[] arrayOfLong = new long[8];
      multiplyExtended(paramArrayOfLong1, paramArrayOfLong2, arrayOfLong);
      addExtended(paramArrayOfLong3, arrayOfLong, paramArrayOfLong3);
    }

    public static void multiply(long[] paramArrayOfLong1, long[] paramArrayOfLong2, long[] paramArrayOfLong3)
    {
      long[] arrayOfLong = new long[8];
      multiplyExtended(paramArrayOfLong1, paramArrayOfLong2, arrayOfLong);
      reduceModulus(arrayOfLong, paramArrayOfLong3);
    }

    /**
     * Addition here is xor over all eight words of the unreduced form. The output may be either
     * input, because every index is read before it is written.
     */
    public static void addExtended(long[] paramArrayOfLong1, long[] paramArrayOfLong2, long[] paramArrayOfLong3)
    {
      paramArrayOfLong3[0] = paramArrayOfLong1[0] ^ paramArrayOfLong2[0];
      paramArrayOfLong3[1] = paramArrayOfLong1[1] ^ paramArrayOfLong2[1];
      paramArrayOfLong3[2] = paramArrayOfLong1[2] ^ paramArrayOfLong2[2];
      paramArrayOfLong3[3] = paramArrayOfLong1[3] ^ paramArrayOfLong2[3];
      paramArrayOfLong3[4] = paramArrayOfLong1[4] ^ paramArrayOfLong2[4];
      paramArrayOfLong3[5] = paramArrayOfLong1[5] ^ paramArrayOfLong2[5];
      paramArrayOfLong3[6] = paramArrayOfLong1[6] ^ paramArrayOfLong2[6];
      long l = paramArrayOfLong1[7];
      paramArrayOfLong3[7] = paramArrayOfLong2[7] ^ l;
    }

	public static String toHexString(Color2 paramColor2) {
		return StringUtil.format("#{0:x2}{1:x2}{2:x2}",
				paramColor2.getRed(), paramColor2.getGreen(), paramColor2.getBlue());
	}

	public static String toRgbaString(Color2 paramColor2) {
		// Fully opaque colors use the hex form; otherwise alpha is passed as a fraction, e.g. 128
		// gives about 0.502.
		return paramColor2.getAlpha() != 255
				? StringUtil.format("rgba({0},{1},{2},{3})",
						paramColor2.getRed(), paramColor2.getGreen(), paramColor2.getBlue(),
						DecimalSymbols.formatPercent(paramColor2.getAlpha() / 255.0F))
				: toHexString(paramColor2);
	}

	public static String toCssTransform(Transform paramTransform, int paramInt, boolean paramBoolean) {
		if (paramTransform.isIdentity()) {
			return buildTransformString("matrix", paramInt, "", new float[] { 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F });
		}
		float[] arrayOfFloat = paramTransform.decompose();

		// When the first two decomposed values are 1 within 1e-4 and the third is zero, the
		// transform is written as translate from values 4 and 5 and rotate from value 3. A zero
		// part is left out, so the result can be an empty string.
		if ((PaddingUtil.approxEquals(arrayOfFloat[0], 1.0F, 1.0E-004F))
				&& (PaddingUtil.approxEquals(arrayOfFloat[1], 1.0F, 1.0E-004F))
				&& (PaddingUtil.isZero(arrayOfFloat[2]))) {
			float f1 = arrayOfFloat[3];

			float f3 = arrayOfFloat[4];
			float f4 = arrayOfFloat[5];
			StringBuilder localStringBuilder = new StringBuilder();
			if ((!PaddingUtil.isZero(f3)) || (!PaddingUtil.isZero(f4))) {
				String str1 = buildTransformString("translate", paramInt, "", new float[] { f3, f4 });
				if (str1 != null) {
					localStringBuilder.append(str1);
				}
			}
			if (!PaddingUtil.isZero(f1)) {
				if (localStringBuilder.length() > 0) {
					localStringBuilder.append(" ");
				}
				String str2 = buildTransformString("rotate", paramInt, paramBoolean ? "deg" : "", new float[] { f1 });
				if (str2 != null) {
					localStringBuilder.append(str2);
				}
			}
			return localStringBuilder.toString();
		}
		// Any other transform is written as the full six-value matrix.
		float[] vals = new float[] { paramTransform.m11, paramTransform.m12, paramTransform.m21, paramTransform.m22, paramTransform.dx, paramTransform.dy };
		return buildTransformString("matrix", paramInt, "", vals);
	}

	public static String buildTransformString(String paramString1, int paramInt, String paramString2,
			float... paramVarArgs) {
		// paramString2 is appended after every value, e.g. rotate(30deg).
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(paramString1);
		localStringBuilder.append('(');
		for (int i = 0; i < paramVarArgs.length; i++) {
			if (i > 0) {
				localStringBuilder.append(',');
			}
			localStringBuilder.append(DecimalSymbols.format(paramVarArgs[i], paramInt));
			localStringBuilder.append(paramString2);
		}
		localStringBuilder.append(')');
		return localStringBuilder.toString();
	}

	public static void writeCoreProperties(XmlWriter paramXmlWriter, String paramString1, String paramString2,
			String paramString3, String paramString4, String paramString5, String paramString6, String paramString7,
			DateValue paramDateValue1, DateValue paramDateValue2, DateValue paramDateValue3, String paramString8,
			String paramString9, String paramString10, String paramString11) {
		((XmlOutput) paramXmlWriter.stream).writeStandalone("\"yes\"");

		paramXmlWriter.writeStartElement("cp:coreProperties");
		paramXmlWriter.writeAttribute("xmlns:cp",
				"http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
		paramXmlWriter.writeAttribute("xmlns:dc", "http://purl.org/dc/elements/1.1/");
		paramXmlWriter.writeAttribute("xmlns:dcterms",
				"http://purl.org/dc/terms/");
		paramXmlWriter.writeAttribute("xmlns:dcmitype",
				"http://purl.org/dc/dcmitype/");
		paramXmlWriter.writeAttribute("xmlns:xsi",
				"http://www.w3.org/2001/XMLSchema-instance");
		paramXmlWriter.writeElement("dc:title", paramString1);
		paramXmlWriter.writeElement("dc:subject", paramString2);
		paramXmlWriter.writeElement("dc:creator", paramString3);
		paramXmlWriter.writeElement("cp:keywords", paramString4);

		// The description element is only written when non-empty; the other strings go to
		// writeElement as they are.
		if (NameValidator.hasText(paramString5)) {
			paramXmlWriter.writeStartElement("dc:description");
			paramXmlWriter.writeText(paramString5);
			paramXmlWriter.writeEndElement(false);
		}

		paramXmlWriter.writeElement("cp:lastModifiedBy", paramString6);

		// The revision element is always written.
		paramXmlWriter.writeStartElement("cp:revision");
		paramXmlWriter.writeValue(paramString7);
		paramXmlWriter.writeEndElement(false);
		paramXmlWriter.writeDateElement("cp:lastPrinted", paramDateValue1);

		writeDcTermsDate(paramXmlWriter, "created", paramDateValue2);

		writeDcTermsDate(paramXmlWriter, "modified", paramDateValue3);

		paramXmlWriter.writeElement("cp:category", paramString8);
		paramXmlWriter.writeElement("cp:contentStatus", paramString9);
		paramXmlWriter.writeElement("dc:language", paramString10);
		paramXmlWriter.writeElement("cp:version", paramString11);
		paramXmlWriter.writeEndDocument();
	}

	public static void writeDcTermsDate(XmlWriter paramXmlWriter, String paramString, DateValue paramDateValue) {
		// Dates with year 1 or less count as unset and produce no element.
		boolean bool = paramDateValue.getYear() > 1;

		if (bool) {
			paramXmlWriter.writeStartElement("dcterms:" + paramString);
			paramXmlWriter.writeAttribute("xsi:type", "dcterms:W3CDTF");
			paramXmlWriter.writeValue(DecimalSymbols.formatDate(paramDateValue));

			paramXmlWriter.writeEndElement(false);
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
	public static byte[] unwrapPackageBytes(byte[] paramArrayOfByte) {
		// null comes back as null and bytes without the header as the same array. Any exception
		// from the stream code is wrapped in a RuntimeException.
		if (paramArrayOfByte == null) {
			return null;
		}
		try {
			ByteArrayStream byteStreamObj = new ByteArrayStream(paramArrayOfByte, true);
			boolean bool;
			try {
				bool = hasGuidHeader(byteStreamObj);
			} finally {
				byteStreamObj.close();
			}
			if (!bool) {
				return paramArrayOfByte;
			}
			// The header is skipped and everything after it is inflated.
			ByteArrayStream sourceStream = new ByteArrayStream(paramArrayOfByte, GUID_HEADER_LENGTH, paramArrayOfByte.length - GUID_HEADER_LENGTH);
			try {
				ByteArrayStream localByteArrayStream = Inflater.decompress(sourceStream);
				try {
					return localByteArrayStream.toArray();
				} finally {
					localByteArrayStream.close();
				}
			} finally {
				sourceStream.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static ByteStream unwrapPackageStream(ByteStream paramByteStream) {
		if (!hasGuidHeader(paramByteStream)) {
			return paramByteStream;
		}
		// The position is put back after inflating, so the caller's stream stays where the header
		// started.
		long offset = paramByteStream.getPosition();
		paramByteStream.setPosition(paramByteStream.getPosition() + 38L);

		ByteArrayStream localByteStream = Inflater.decompress(paramByteStream);
		paramByteStream.setPosition(offset);
		return localByteStream;
	}

	public static byte[] wrapWithGuidHeader(byte[] paramArrayOfByte, long paramLong, boolean paramBoolean) {
		// The header part takes 38 + 8 + 1 + 4 = 51 bytes. These are the header text, paramLong as
		// two 32-bit halves with the low half first, one flag byte and the payload length,
		// followed by the payload.
		ByteArrayStream localByteArrayStream = new ByteArrayStream(paramArrayOfByte.length + 51);
		try {
			PackageWriter packageWriter = new PackageWriter(localByteArrayStream, 17);
			try {
				packageWriter.writeBytes(Encoding2.getDefault().encodeString(GUID_TEXT));
				packageWriter.writeInt32((int) paramLong);
				packageWriter.writeInt32((int) (paramLong >>> 32));
				((byte[]) packageWriter.buffer)[0] = ((byte) (paramBoolean ? 1 : 0));
				((ByteStream) packageWriter.stream).write((byte[]) packageWriter.buffer, 0, 1);
				packageWriter.writeInt32(paramArrayOfByte.length);
				((ByteStream) packageWriter.stream).write(paramArrayOfByte, 0, paramArrayOfByte.length);
				return localByteArrayStream.toArray();
			} finally {
				packageWriter.close();
			}
		} finally {
			localByteArrayStream.close();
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

	public static IntList readOperandList(OpcodeReader paramOpcodeReader) {
		IntList allocated = IntList.create();

		while (true) {
			if (!(paramOpcodeReader.source.stream.getPosition() < paramOpcodeReader.source.stream.getLength())) {
				break;
			}
			int opcode = 255 & paramOpcodeReader.readByte();
			int length = 1;
			boolean useLong = true;

			// 64 and 65 read a count byte, while 176-183 and 184-191 take counts 1 to 8 from the
			// opcode itself, e.g. 178 gives 3. 64 and 176-183 read byte values, 65 and 184-191
			// read shorts.
			if (opcode == 64) {
				length = 255 & paramOpcodeReader.readByte();
				useLong = false;
			} else if (opcode == 65) {
				length = 255 & paramOpcodeReader.readByte();
			} else if ((opcode >= 176) && (opcode <= 183)) {
				length = 1 + (opcode - 176);
				useLong = false;
			} else if ((opcode >= 184) && (opcode <= 191)) {
				length = 1 + (opcode - 184);
			} else {
				ByteStream stream = paramOpcodeReader.source.stream;
				// Any other opcode is stepped back over so the caller reads it next.
				stream.setPosition(stream.getPosition() - 1L);
				break;
			}

			for (int j = 0; j < length; j++) {
				int value = useLong ? (int) paramOpcodeReader.readShort() : 255 & paramOpcodeReader.readByte();
				allocated.add(value);
			}
		}

		return allocated;
	}

	public static void squareElement(long[] paramArrayOfLong1, long[] paramArrayOfLong2) {
		long[] arrayOfLong1 = new long[8];
		// Squaring uses the spread form instead of multiplyExtended, then the same reduction.
		expandFieldElement(paramArrayOfLong1, arrayOfLong1);
		reduceModulus(arrayOfLong1, paramArrayOfLong2);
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
	public static void expandFieldElement(long[] paramArrayOfLong1, long[] paramArrayOfLong2) {
		ImageMath.storeLong(paramArrayOfLong1[0], paramArrayOfLong2, 0);
		ImageMath.storeLong(paramArrayOfLong1[1], paramArrayOfLong2, 2);
		ImageMath.storeLong(paramArrayOfLong1[2], paramArrayOfLong2, 4);

		long l1 = paramArrayOfLong1[3];
		paramArrayOfLong2[6] = ImageMath.lowWord((int) l1);
		paramArrayOfLong2[7] = (0xFFFFFFFFL & ImageMath.highWord((int) (l1 >>> 32)));
	}

	/**
	 * Reduces an 8-word product to a 4-word field element.
	 */
	public static void reduceModulus(long[] paramArrayOfLong1, long[] paramArrayOfLong2) {
		long l1 = paramArrayOfLong1[0];
		long l2 = paramArrayOfLong1[1];
		long l3 = paramArrayOfLong1[2];
		long l4 = paramArrayOfLong1[3];
		long l5 = paramArrayOfLong1[4];
		long l6 = paramArrayOfLong1[5];
		long l7 = paramArrayOfLong1[6];
		long l8 = paramArrayOfLong1[7];

		// Words 4 to 7 of the product are folded down with shifts of 17 and 47. l13 carries the
		// bits of l12 above bit 46 back into words 0 and 2.
		long l9 = l7 ^ l8 >>> 17;
		long l10 = l6 ^ l8 << 47 ^ l9 >>> 17;
		long l11 = l5 ^ l8 >>> 47 ^ l9 << 47 ^ l10 >>> 17;
		long l12 = l4 ^ l8 << 17 ^ l9 >>> 47 ^ l10 << 47 ^ l11 >>> 17;
		long l13 = l12 >>> 47;
		paramArrayOfLong2[0] = (l1 ^ l11 << 17 ^ l13);
		paramArrayOfLong2[1] = (l2 ^ l10 << 17 ^ l11 >>> 47);
		paramArrayOfLong2[2] = (l3 ^ l9 << 17 ^ l10 >>> 47 ^ l11 << 47 ^ l13 << 30);
		// The mask keeps 47 bits in the top word, so a reduced element has 3 * 64 + 47 = 239 bits.
		paramArrayOfLong2[3] = (l12 & 0x7FFFFFFFFFFFL);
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
