/*
 * Represents a polygon as a list of packed points, with x in the low 32 bits and y in the high 32
 * bits, and keeps a bounding rectangle that is computed when the polygon is built. A rectangular
 * flag lets bounds-only shortcuts stand in for vertex work in intersects, expand, translate and
 * clipTo. expand grows the shape by per-side margins. transform either clips the shape to a target
 * rectangle, replaces it with its bounds, or cuts away local y extremes, and then may stretch the
 * result to the target's left or right edge. The static helpers edit vertex lists in place and
 * treat indices cyclically.
 */
package svg;

import app.core.FloatMath;
import app.core.LongList;
import app.core.MiscMath;
import app.core.PointCodec;
import app.core.Rect;

public class Polygon {

	/**
	 * Shared with the caller when the constructor is given copy = false, and changed in place by
	 * removeRedundantVertices, including from expand.
	 */
	public LongList vertices;
	/**
	 * Set true only by the four-int constructor, which the Rect constructor calls; every other
	 * constructor leaves it false.
	 */
	public boolean rectangular = false;
	/**
	 * Only constructors assign this, so later edits to vertices do not update it.
	 */
	public Rect bounds = new Rect();

	static {
		new Polygon(0, 0, 0, 0);
	}

	/**
	 * Wraps the array without a second copy, and still drops redundant vertices.
	 */
	public Polygon(long[] vertices) {
		this(new LongList(vertices), false);
	}

	/**
	 * Without copy, the given list itself becomes this polygon's vertices and loses its redundant
	 * points.
	 */
	public Polygon(LongList vertices, boolean copy) {
		if (copy)
			vertices = new LongList(vertices);
		this.vertices = vertices;

		removeRedundantVertices(vertices);

		int xFrom = Integer.MAX_VALUE, yFrom = Integer.MAX_VALUE;
		int xTo = Integer.MIN_VALUE, yTo = Integer.MIN_VALUE;
		// The bounds are the min and max of the x and y values that remain after the cleanup, so
		// width and height are inclusive differences.
		for (int index = 0; index < this.vertices.size; index++) {
			long vertex = getVertex(this.vertices, index);
			int x = (int) vertex;
			xFrom = Math.min(xFrom, x);
			int y = (int) (vertex >> 32);
			yFrom = Math.min(yFrom, y);
			xTo = Math.max(xTo, x);
			yTo = Math.max(yTo, y);
		}
		bounds = new Rect(xFrom, yFrom, xTo - xFrom, yTo - yFrom);
	}

	public final int getBottom() {
		return bounds.getBottom();
	}
	public final int getRight() {
		return bounds.getRight();
	}
	/**
	 * Area of the bounding rectangle, not of the polygon itself.
	 */
	public final long getArea() {
		return bounds.getArea();
	}

	public Polygon(Rect rect) {
		this(rect.x, rect.y, rect.width, rect.height);
	}

	/**
	 * The corners are listed as bottom-left, top-left, top-right, bottom-right, taking larger y as
	 * the bottom, and no redundancy cleanup runs.
	 */
	public Polygon(int x, int y, int width, int height) {
		rectangular = true;
		bounds = new Rect(x, y, width, height);
		vertices = new LongList((byte) 0);
		vertices.add(PointCodec.pack(x, y + height));
		vertices.add(PointCodec.pack(x, y));
		vertices.add(PointCodec.pack(x + width, y));
		vertices.add(PointCodec.pack(x + width, y + height));
	}

	/**
	 * A polygon that is not rectangular counts as intersecting when the polygon intersection of
	 * the shape and the rectangle is non-null.
	 */
	public final boolean intersects(Rect rect) {
		if (rectangular)
			return bounds.intersects(rect);
		else {
			Polygon p = RtfText.intersectPolygons(this, new Polygon(rect));
			return p != null;
		}
	}

	/**
	 * Rectangular shapes just widen their bounds. Shapes with fewer than three vertices get an
	 * outline built around their points. Larger shapes are offset side by side, but only for
	 * positive margins.
	 */
	public final Polygon expand(int dleft, int dtop, int dright, int dbottom) {
		Polygon result = this;
		if (rectangular) {
			result = new Polygon(new Rect(bounds.x - dleft, bounds.y - dtop,
					bounds.width + dleft + dright, bounds.height + dtop +
					dbottom));
		} else {
			removeRedundantVertices(vertices);
			// A single point or a segment has no area to offset, so each vertex is replaced by
			// corner points chosen from which sides of it face outward.
			if (vertices.size < 3) {
				removeRedundantVertices(vertices);
				int count = vertices.size;
				if (count >= 1) {
					long[] vertices = getVertices();
					if (vertices.length == 0)
						result = this;
					else {
						count = vertices.length;
						LongList newVertices = new LongList();
						for (int index = 0; index < count; index++) {
							long a = vertices[index];
							long b = vertices[(index + 1) % count];
							boolean bottom, right, top, left;
							// With a single vertex, dir1 stays 0 and all four flags are set, so
							// the dir1 < 90 case emits a diamond: (bx+dright,by), (bx,by+dbottom),
							// (bx-dleft,by), (bx,by-dtop).
							double dir1 = 0;
							if (count > 1) {
								int ax = (int) a, bx = (int) b;
								int ay = (int) (a >> 32), by = (int) (b >> 32);
								dir1 = RtfText.angle(ax - bx, ay - by);
								if (count != 2) {
									long c = vertices[(index + 2) % count];
									double cx, cy;
									if (count > 2) {
										cx = (int) c - bx; cy = (int) (c >> 32) - by;
									} else {
										cx = bx - ax; cy = by - ay;
									}
									double dir2 = RtfText.angle(cx, cy);
									bottom = RtfText.sectorMatch(dir1, dir2, 180);
									right = RtfText.sectorMatch(dir1, dir2,  90);
									top = RtfText.sectorMatch(dir1, dir2,   0);
									left = RtfText.sectorMatch(dir1, dir2, 270);
								} else {
									// For a vertical segment only one of right and left holds, set
									// by the direction of the step from a to b. A horizontal
									// segment does the same with bottom and top.
									if (ax == bx) {
										right = by < ay;
										left = !right;
										bottom = true;
										top = true;
									} else if (ay == by) {
										bottom = bx < ax;
										top = !bottom;
										left = true;
										right = true;
									} else
										bottom = top = right = left = true;
								}
							} else
								bottom = top = right = left = true;
							// Offset points around vertex b; the flags select the directions.
							int x, y;
							// Example, segment (0,0)-(10,0): for b=(10,0), bottom is false and the
							// others true, giving (10+dright,-dtop) and (10+dright,dbottom). For
							// b=(0,0), top is false, giving (-dleft,dbottom) and (-dleft,-dtop).
							// Together these four points form a rectangle.
							if (bottom) {
								if (right) {
									if (top) {
										if (left) {
											if (dir1 < 90) {
												x = (int) b + dright;
												y = (int) (b >> 32);
												newVertices.add(PointCodec.pack(x, y));
												x = (int) b;
												y = (int) (b >> 32) + dbottom;
												newVertices.add(PointCodec.pack(x, y));
												x = (int) b - dleft;
												y = (int) (b >> 32);
												newVertices.add(PointCodec.pack(x, y));
												x = (int) b;
												y = (int) (b >> 32) - dtop;
											} else if (dir1 < 180) {
												x = (int) b;
												y = (int) (b >> 32) - dtop;
												newVertices.add(PointCodec.pack(x, y));
												x = (int) b + dright;
												y = (int) (b >> 32);
												newVertices.add(PointCodec.pack(x, y));
												x = (int) b;
												y = (int) (b >> 32) + dbottom;
												newVertices.add(PointCodec.pack(x, y));
												x = (int) b - dleft;
												y = (int) (b >> 32);
											} else if (dir1 < 270) {
												x = (int) b - dleft;
												y = (int) (b >> 32);
												newVertices.add(PointCodec.pack(x, y));
												x = (int) b;
												y = (int) (b >> 32) - dtop;
												newVertices.add(PointCodec.pack(x, y));
												x = (int) b + dright;
												y = (int) (b >> 32);
												newVertices.add(PointCodec.pack(x, y));
												x = (int) b;
												y = (int) (b >> 32) + dbottom;
											} else {
												x = (int) b;
												y = (int) (b >> 32) + dbottom;
												newVertices.add(PointCodec.pack(x, y));
												x = (int) b - dleft;
												y = (int) (b >> 32);
												newVertices.add(PointCodec.pack(x, y));
												x = (int) b;
												y = (int) (b >> 32) - dtop;
												newVertices.add(PointCodec.pack(x, y));
												x = (int) b + dright;
												y = (int) (b >> 32);
											}
										} else {
											x = (int) b - dleft;
											y = (int) (b >> 32) - dtop;
											newVertices.add(PointCodec.pack(x, y));
											x = (int) b + dright;
											y = (int) (b >> 32) - dtop;
										}
									} else {
										if (left) {
											x = (int) b - dleft;
											y = (int) (b >> 32) + dbottom;
											newVertices.add(PointCodec.pack(x, y));
										}
										x = (int) b - dleft;
										y = (int) (b >> 32) - dtop;
									}
								} else {
									if (top) {
										if (!left)
											throw new IllegalStateException();
										x = (int) b + dright;
										y = (int) (b >> 32) + dbottom;
										newVertices.add(PointCodec.pack(x, y));
										x = (int) b - dleft;
										y = (int) (b >> 32) + dbottom;
									} else {
										x = (int) b - dleft;
										y = (int) (b >> 32);
										if (left)
											y += dbottom;
									}
								}
							} else {
								if (right) {
									if (top) {
										if (left) {
											x = (int) b + dright;
											y = (int) (b >> 32) - dtop;
											newVertices.add(PointCodec.pack(x, y));
											x = (int) b + dright;
											y = (int) (b >> 32) + dbottom;
										} else {
											x = (int) b + dright;
											y = (int) (b >> 32) - dtop;
										}
									} else {
										if (left)
											throw new IllegalStateException();
										x = (int) b;
										y = (int) (b >> 32) - dtop;
									}
								} else {
									if (top) {
										x = (int) b + dright;
										y = (int) (b >> 32);
										if (left)
											y += dbottom;
									} else {
										if (left) {
											x = (int) b;
											y = (int) (b >> 32) + dbottom;
										} else {
											// no shape
											newVertices.add(b);
											// With no side flagged, b itself is kept, and the
											// shared add below is skipped.
											continue;
										}
									}
								}
							}
							newVertices.add(PointCodec.pack(x, y));
						}
						// Copying leaves newVertices untouched when the constructor strips
						// redundant points.
						result = new Polygon(newVertices, true);
					}
				}
			} else {
				{
					getVertices();
					// The copy keeps the offset calls from working on this polygon's own list.
					// Margins of zero or less are skipped in this branch.
					result = translate(0, 0); // Copy

					// Left
					if (dleft > 0)
						result = RtfText.offset(result, -dleft, true);
					// Right
					if (dright > 0)
						result = RtfText.offset(result, dright, true);
					// Top
					if (dtop > 0)
						result = RtfText.offset(result, -dtop, false);
					// Bottom
					if (dbottom > 0)
						result = RtfText.offset(result, dbottom, false);
				}
			}
		}
		return result;
	}

	/**
	 * getVertices returns a fresh array, so the shift does not change this polygon. The new
	 * polygon goes through redundancy cleanup again.
	 */
	public final Polygon translate(int dx, int dy) {
		if (rectangular)
			return new Polygon(bounds.x + dx, bounds.y + dy, bounds.width, bounds.height);
		else {
			long[] vertices = getVertices();
			for (int index = 0; index < vertices.length; index++) {
				vertices[index] = PointCodec.pack((int) vertices[index] + dx,
						(int) (vertices[index] >> 32) + dy);
			}
			return new Polygon(vertices);
		}
	}

	/**
	 * transform 1 clips to thisRect, 2 uses the bounding rectangle, 4 cuts away y extremes, and 5
	 * keeps the shape. Any other value returns this with no stretching. For 2, 4 and 5,
	 * subtransform then picks which side is stretched to thisRect.
	 */
	public final Polygon transform(int transform, int subtransform, Rect thisRect) {
		if (transform == 1)
			return clipTo(0, thisRect);
		Polygon result;
		switch (transform) {
			case 2: {
				result = new Polygon(bounds.x, bounds.y, bounds.width, bounds.height);
				break;
			}
			case 4: {
				// Triangles and smaller shapes are returned unchanged.
				if (vertices.size < 4)
					result = this;
				else {
					boolean done = false;
					LongList vertices = new LongList(this.vertices);
					Extremes lastpass = new Extremes();
					int index = 0;
					// index carries over between rounds, so each scan resumes where the last cut
					// left off. The loop ends when a scan reaches the end of the list without
					// finding an extreme.
					do {
						lastpass.reset();
						// 1st pass: next local y extreme with x running monotonically through it
						for (; index < vertices.size; index++) {
							long point = getVertex(vertices, index);
							long pointA = getVertex(vertices, index - 1);
							long pointB = getVertex(vertices, index + 1);
							int yA = (int) (pointA >> 32);
							int y = (int) (point >> 32);
							int yB = (int) (pointB >> 32);
							// The vertex's y is at least one neighbour's y and strictly above the
							// other's, so it is a local maximum in y. Plateaus are allowed on one
							// side.
							if (((yA < y) && (y >= yB)) ||
									((yA <= y) && (y > yB))) {
								// It is only used when x does not increase from A through the
								// vertex to B. Otherwise the scan moves on.
								if (((int) pointA >= (int) point) && ((int) point >= (int) pointB)) {
									lastpass.sign = 1;
									lastpass.startIndex = index;
									break;
								} else {
									continue;
								}
							} else if (((yA > y) && (y <= yB)) ||
									((yA >= y) && (y < yB))) {
								if (((int) pointA <= (int) point) && ((int) point <= (int) pointB)) {
									lastpass.sign = -1;
									lastpass.startIndex = index;
									break;
								} else {
									continue;
								}
							}
						}
						if (lastpass.sign != 0) {
							// 2nd pass: nearest crossings of the other edges at the extreme's y
							long point1 = getVertex(vertices, lastpass.startIndex);
							// The two edges that meet at the extreme vertex are skipped, along
							// with edges that do not span y1 and horizontal edges.
							for (int index2 = 0; index2 < vertices.size; index2++) {
								if ((index2 != lastpass.startIndex) && ((index2 + 1) % vertices.size != lastpass.startIndex)) {
									long pointA = getVertex(vertices, index2);
									long pointB = getVertex(vertices, index2 + 1);
									int y1 = (int) (point1 >> 32);
									int yA = (int) (pointA >> 32);
									int yB = (int) (pointB >> 32);
									if (((y1 <= yA) || (y1 <= yB)) && ((y1 >= yA) || (y1 >= yB)) && (yA != yB)) {
										int xA = (int) pointA;
										int xB = (int) pointB;
										int x1 = (int) point1;
										// Line through A and B as y = a*x + b. For a vertical edge
										// a is 0 and the crossing is taken as xA.
										double a = xA != xB ? ((double) yA - yB) / (xA - xB) : 0.0;
										double b = yA - xA * a;
										// Edges with yA > yB that have an endpoint not left of the
										// vertex give the smallest crossing x. The other edges,
										// with an endpoint not right of it, give the largest.
										if (yA > yB) {
											if ((xA < x1) && (xB < x1))
												continue;
											int newX = a != 0.0 ? (int) ((y1 - b) / a) : xA;
											if (newX < lastpass.minValue) {
												lastpass.minValue = newX;
												lastpass.minIndex = index2;
											}
										} else {
											if ((xA > x1) && (xB > x1))
												continue;
											int newX = a != 0.0 ? (int) ((y1 - b) / a) : xA;
											if (newX > lastpass.maxValue) {
												lastpass.maxValue = newX;
												lastpass.maxIndex = index2;
											}
										}
									}
								}
							}
						}
						// 3rd-4th pass: cut at the crossing
						if (lastpass.sign != 0) {
							long point2 = getVertex(vertices, lastpass.startIndex);
							// The max crossing is preferred over the min, and the reverse flag
							// depends on the extreme's sign. When neither crossing exists,
							// scanning resumes just after the extreme vertex.
							if (lastpass.sign <= 0) {
								if (lastpass.hasMax()) {
									index = insertVertex(vertices, lastpass.maxIndex, lastpass.startIndex, lastpass.maxValue, (int) (point2 >> 32), true);
								} else if (lastpass.hasMin()) {
									index = insertVertex(vertices, lastpass.minIndex, lastpass.startIndex, lastpass.minValue, (int) (point2 >> 32), false);
								} else
									index = lastpass.startIndex + 1;
							} else {
								if (lastpass.hasMax()) {
									index = insertVertex(vertices, lastpass.maxIndex, lastpass.startIndex, lastpass.maxValue, (int) (point2 >> 32), false);
								} else if (lastpass.hasMin()) {
									index = insertVertex(vertices, lastpass.minIndex, lastpass.startIndex, lastpass.minValue, (int) (point2 >> 32), true);
								} else
									index = lastpass.startIndex + 1;
							}
						} else
							done = true;
					} while (!done);
					// The cut list is copied so the constructor's cleanup does not alter it.
					result = new Polygon(vertices, true);
				}
				break;
			}
			case 5: {
				result = this;
				break;
			}
			default:
				return this;
		}
		int mode;
		switch (subtransform) {
			case 1: {
				mode = 1;
				break;
			}
			case 2: {
				mode = -1;
				break;
			}
			case 3: {
				int leftGap = result.bounds.x - thisRect.x;
				// Example: thisRect is 0..100 and the result spans 10..70. leftGap is 10 and the
				// right gap is 30, and 30 <= 10 is false, so mode is -1 and the shape is stretched
				// to the left edge, the nearer one.
				mode = (thisRect.getRight() - result.bounds.getRight() <= leftGap) ? 1 : -1;
				break;
			}
			default:
				return result;
		}
		return result.clipTo(mode, thisRect);
	}

	/**
	 * State for one round of the extreme-cutting loop in transform. sign is 1 for a local y
	 * maximum, -1 for a minimum and 0 for none. The value and index pairs hold the best crossing
	 * found and the edge it lies on.
	 */
	public static final class Extremes {
		public int startIndex;
		public int sign;
		public int maxValue;
		public int maxIndex;
		public int minValue;
		public int minIndex;

		/**
		 * Sentinels: index -1 means no crossing yet, and the value bounds let the first crossing
		 * win any comparison.
		 */
		public final void reset() {
			sign = 0;
			startIndex = -1;
			maxValue = Integer.MIN_VALUE;
			minValue = Integer.MAX_VALUE;
			maxIndex = minIndex = -1;
		}

		public Extremes() {
			reset();
		}

		public final boolean hasMax() {
			return maxIndex >= 0;
		}

		public final boolean hasMin() {
			return minIndex >= 0;
		}
	}

	/**
	 * Negative mode extends to target's left edge, positive mode to its right edge, and zero does
	 * both. Shapes with no strict horizontal overlap with target are returned unchanged.
	 */
	public final Polygon clipTo(int mode, Rect target) {
		Rect bounds = this.bounds;
		if ((bounds.getRight() > target.x) && (target.getRight() > bounds.x)) {
			if (rectangular) {
				final Rect thisRect = this.bounds;
				// Example: bounds 20..50 and target 0..100. Mode -1 gives 0..50, mode 1 gives
				// 20..100, and mode 0 gives 0..100. Height and y are kept.
				final int left = (mode <= 0) ? target.x : thisRect.x;
				final int right = (mode >= 0) ? target.getRight() : thisRect.getRight();
				return new Polygon(left, thisRect.y, right - left, thisRect.height);
			} else {
				LongList vertices = new LongList(this.vertices);
				int maxY = Integer.MIN_VALUE;
				int minYRight = Integer.MIN_VALUE;
				int maxYRight = Integer.MIN_VALUE;
				int minY = Integer.MAX_VALUE;
				int minYLeft = Integer.MAX_VALUE;
				int maxYLeft = Integer.MAX_VALUE;
				int minYRightIndex = -1;
				int maxYLeftIndex = -1;
				int maxYRightIndex = -1;
				int minYLeftIndex = -1;
				// Leftmost and rightmost vertices on the lowest and on the highest y
				for (int i1 = 0; i1 < vertices.size; i1++) {
					final long vertex = getVertex(vertices, i1);
					final int y = (int) (vertex >> 32);
					// At a tied y, only the left or right index is updated, depending on which
					// extreme the new x beats.
					if (minY >= y) {
						if (minY > y) {
							minYRight = (int) vertex;
							minYLeft = minYRight;
							minYRightIndex = i1;
							minYLeftIndex = minYRightIndex;
						} else {
							int x = (int) vertex;
							if (minYLeft > x) {
								minYLeft = x;
								minYLeftIndex = i1;
							} else if (minYRight < x) {
								minYRight = x;
								minYRightIndex = i1;
							}
						}
						minY = y;
					}
					if (maxY <= y) {
						if (maxY < y) {
							maxYRight = (int) vertex;
							maxYLeft = maxYRight;
							maxYLeftIndex = i1;
							maxYRightIndex = maxYLeftIndex;
						} else {
							int x = (int) vertex;
							if (maxYLeft > x) {
								maxYLeft = x;
								maxYLeftIndex = i1;
							} else if (maxYRight < x) {
								maxYRight = x;
								maxYRightIndex = i1;
							}
						}
						maxY = y;
					}
				}
				// Mode 0 discards the vertices and returns target's width across the shape's full
				// y range.
				if (mode == 0) {
					return new Polygon(target.x, minY, target.width, maxY - minY);
				}
				if (mode <= 0) {
					// Left
					long point1 = PointCodec.pack(target.x, maxY);
					// Each insert shifts the later indices by one, so the stored indices are
					// bumped before the second insert and before the span between the new corners
					// is removed.
					vertices.insert(minYRightIndex, PointCodec.pack(target.x, minY));
					if (minYRightIndex < maxYRightIndex)
						maxYRightIndex += 2;
					else {
						maxYRightIndex += 1;
						minYRightIndex++;
					}
					vertices.insert(maxYRightIndex, point1);
					removeRange(vertices, maxYRightIndex, minYRightIndex);
				} else if (mode >= 0) {
					// Right
					long pointMaxY = PointCodec.pack(target.getRight(), maxY);
					long pointMinY = PointCodec.pack(target.getRight(), minY);
					// The same corner insertion is done on target's right edge, with index shifts
					// that depend on which extreme comes first in the list.
					if (minYLeftIndex < maxYLeftIndex) {
						vertices.insert(maxYLeftIndex, pointMaxY);
						minYLeftIndex++;
						vertices.insert(minYLeftIndex, pointMinY);
						maxYLeftIndex++;
					} else {
						vertices.insert(minYLeftIndex + 1, pointMinY);
						vertices.insert(maxYLeftIndex, pointMaxY);
						minYLeftIndex += 2;
					}
					removeRange(vertices, minYLeftIndex, maxYLeftIndex);
				}
				Polygon result = new Polygon(vertices, true);
				return result;
			}
		} else {
			return this;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (MiscMath.isSame(null, obj))
			return false;
		if (MiscMath.isSame(this, obj))
			return true;
		if (obj.getClass() != Polygon.class)
			return false;
		return isSameShape((Polygon) obj);
	}

	@Override
	public int hashCode() {
		// Hashes the vertex list so that polygons with equal lists get equal hashes.
		LongList vertices = this.vertices;
		if (vertices != null)
			return vertices.hashCode();
		return 0;
	}

	/**
	 * If the lists do not compare equal as wholes, the sizes and then each vertex are compared in
	 * list order.
	 */
	public final boolean isSameShape(final Polygon polygon) {
		if (MiscMath.isSame(null, polygon))
			return false;
		if (MiscMath.isSame(this, polygon))
			return true;
		if (MiscMath.areEqual(polygon.vertices, vertices))
			return true;
		else {
			if ((polygon.vertices == null) || (vertices == null))
				return false;
			else {
				if (polygon.vertices.size != vertices.size)
					return false;
				else {
					for (int i = 0; i < vertices.size; i++)
						if (!MiscMath.areEqual(polygon.vertices.get(i), vertices.get(i)))
							return false;
					return true;
				}
			}
		}
	}

	/**
	 * Repeats at each index until nothing more is removed there, working cyclically around the
	 * list.
	 */
	public static void removeRedundantVertices(LongList vertices) {
		for (int index = 0; index < vertices.size; index++) {
			for (;;) {
				int count = vertices.size;
				if (index >= count)
					break;
				// Duplicate points are dropped
				if ((count > 1) && PointCodec.same(vertices.get(index), vertices.get((index + 1) % vertices.size)))
					;
				else {
					// With two or fewer points there is no middle point to test.
					if (vertices.size <= 2)
						break;
					long vertex = vertices.get(index);
					long vertex2 = vertices.get((index + 1) % vertices.size);
					long vertex3 = vertices.get((index + 2) % vertices.size);
					// Middle one of three ordered points on one line is dropped too
					boolean tuple = PointCodec.same(vertex, vertex2) || PointCodec.same(vertex, vertex3);
					// The middle point must lie within the x range and then the y range of its
					// neighbours. If it matches either neighbour, the test is not run.
					boolean horizontalOrVertical = !tuple && ((((int) vertex <= (int) vertex2) && ((int) vertex2 <= (int) vertex3)) || (((int) vertex >= (int) vertex2) && ((int) vertex2 >= (int) vertex3)));
					if (horizontalOrVertical)
						horizontalOrVertical = (((int) (vertex >> 32) <= (int) (vertex2 >> 32)) && ((int) (vertex2 >> 32) <= (int) (vertex3 >> 32))) || (((int) (vertex >> 32) >= (int) (vertex2 >> 32)) && ((int) (vertex2 >> 32) >= (int) (vertex3 >> 32)));
					// Cross-multiplied slopes in long. Example: (0,0),(5,0),(10,0) gives 10*0 ==
					// 0*5, so (5,0) is removed. (0,0),(10,0),(10,10) gives 0 versus 100, so
					// nothing is removed.
					boolean gradient = horizontalOrVertical && (((long) ((int) vertex3 - (int) vertex) * ((int) (vertex2 >> 32) - (int) (vertex >> 32))) == ((long) ((int) (vertex3 >> 32) - (int) (vertex >> 32)) * ((int) vertex2 - (int) vertex)));
					if (!gradient)
						break;
				}
				// Removes the point after index: either a duplicate or a collinear middle point.
				vertices.removeAt((index + 1) % vertices.size);
			}
		}
	}

	/**
	 * Returns a new array, so callers may change it freely.
	 */
	public final long[] getVertices() {
		long[] vertices = new long[this.vertices.size];
		for (int index = 0; index < this.vertices.size; index++)
			vertices[index] = getVertex(this.vertices, index);
		return vertices;
	}

	// Index is taken cyclically, negative ones included.
	public static long getVertex(LongList vertices, int index) {
		// Example with size 5: -1 gives 4 and -6 gives 4. An empty list throws ArithmeticException
		// from the division.
		return vertices.get((index >= 0) ? (index % vertices.size) : (index + vertices.size - (index / vertices.size) * vertices.size) % vertices.size);
	}

	/**
	 * Either reuses the edge endpoint that already lies on newY, or overwrites one endpoint with
	 * (newX,newY): the end point when reverse is set, otherwise the start. It then removes the
	 * vertices strictly between that point and removeRangeEnd, and returns where scanning should
	 * resume.
	 */
	public static int insertVertex(LongList vertices, int responsiblePolyn, int removeRangeEnd, int newX, int newY, boolean reverse) {
		long point1 = getVertex(vertices, responsiblePolyn);
		long point2 = getVertex(vertices, responsiblePolyn + 1);
		int min = responsiblePolyn;
		if ((int) (point1 >> 32) != newY) {
			if ((int) (point2 >> 32) == newY)
				min = responsiblePolyn + 1;
			else {
				if (reverse)
					min = responsiblePolyn + 1;
				int index = min % vertices.size;
				long point = PointCodec.pack(newX, newY);
				FloatMath.checkRange(index, 0, vertices.size - 1, "index");
				vertices.elements[index] = point;
			}
		}
		// reverse swaps the bounds of removeRange, which picks which side of the cycle is removed.
		int max = (reverse) ? removeRange(vertices, min, removeRangeEnd) : removeRange(vertices, removeRangeEnd, min);
		return (max > 0) ? (Math.min(min, removeRangeEnd) + 1) : (removeRangeEnd + 1);
	}

	// Removes the vertices between from and to, wrapping past the end; returns their count.
	public static int removeRange(LongList vertices, int from, int to) {
		int size;
		// Example: from 1, to 4 removes indices 2 and 3 and returns 2. With size 6, from 4 and to
		// 2, index 5 and then indices 0 and 1 are removed, returning 3. If from equals to, every
		// vertex except from is removed.
		if (to > from) {
			int counter = to - from - 1;
			size = counter;
			while (--counter >= 0)
				vertices.removeAt(from + 1);
		} else {
			int counter1 = vertices.size - from - 1;
			int sizeconst = counter1;
			while (--counter1 >= 0)
				vertices.removeAt(from + 1);
			size = sizeconst + to;
			while (--to >= 0)
				vertices.removeAt(0);
		}
		return size;
	}

};
