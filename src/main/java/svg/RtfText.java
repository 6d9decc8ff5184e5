package svg;

import app.core.LongList;
import app.core.PackageWriter;
import app.core.PointCodec;
import java.util.Arrays;

/**
 * Strings as the binary writers store them, in UTF-16, and compass geometry of polygon vertices
 * (packed x in the low and y in the high half): bearings in degrees clockwise from up, with y
 * growing downwards, and polygons whose vertices run clockwise on the page.
 */
public final class RtfText
{
	public static void writeString(String text, PackageWriter writer)
	{
		for (int i = 0; i < text.length(); i++)
		{
			writer.writeShort((short) text.charAt(i));
		}
	}

	/**
	 * At most maxLength characters, after a 16-bit length when lengthPrefixed, and followed by a 0
	 * character when terminated or when there is no length: the form WarningCollector.readString
	 * reads.
	 */
	public static void writeString(String text, int maxLength, PackageWriter writer, boolean lengthPrefixed, boolean terminated)
	{
		String value = text.length() > maxLength ? text.substring(0, maxLength) : text;
		if (lengthPrefixed)
		{
			writer.writeShort((short) value.length());
		}
		writeString(value, writer);
		if (terminated || !lengthPrefixed)
		{
			writer.writeShort((short) 0);
		}
	}

	/**
	 * The bearing of the direction (dx, dy), from 0 up to 360.
	 */
	public static double angle(double dx, double dy)
	{
		return normalize(Math.toDegrees(Math.atan2(dx, -dy)));
	}

	/**
	 * Whether direction lies in the sector swept clockwise from the bearing from to the bearing to.
	 */
	public static boolean sectorMatch(double from, double to, int direction)
	{
		return normalize(direction - from) <= normalize(to - from);
	}

	/**
	 * The area the polygon covers while it moves by delta along x (horizontal) or y: edges that
	 * face the move are moved, the others stay, and both ends of a vertex where the two meet are
	 * kept.
	 */
	public static Polygon offset(Polygon polygon, int delta, boolean horizontal)
	{
		long[] points = polygon.getVertices();
		int count = points.length;
		int dx = horizontal ? delta : 0;
		int dy = horizontal ? 0 : delta;
		double orientation = Math.signum(area(points));
		LongList result = new LongList();
		for (int i = 0; i < count; i++)
		{
			long a = points[(i + count - 1) % count];
			long b = points[i];
			long c = points[(i + 1) % count];
			boolean before = facing(a, b, dx, dy) * orientation > 0;
			boolean after = facing(b, c, dx, dy) * orientation > 0;
			long moved = PointCodec.pack((int) b + dx, (int) (b >> 32) + dy);
			result.add(before ? moved : b);
			if (before != after)
			{
				result.add(after ? moved : b);
			}
		}
		return new Polygon(result, false);
	}

	/**
	 * The part of subject inside clip, which must be convex (Sutherland-Hodgman), or null when
	 * less than a triangle is left.
	 */
	public static Polygon intersectPolygons(Polygon subject, Polygon clip)
	{
		long[] edges = clip.getVertices();
		long[] points = subject.getVertices();
		double orientation = Math.signum(area(edges));
		for (int i = 0; i < edges.length && points.length > 0; i++)
		{
			long a = edges[i];
			long b = edges[(i + 1) % edges.length];
			LongList kept = new LongList();
			for (int j = 0; j < points.length; j++)
			{
				long p = points[j];
				long q = points[(j + 1) % points.length];
				double sideP = side(a, b, p) * orientation;
				double sideQ = side(a, b, q) * orientation;
				if (sideP >= 0)
				{
					kept.add(p);
				}
				if (sideP * sideQ < 0)
				{
					double t = sideP / (sideP - sideQ);
					kept.add(PointCodec.pack((int) Math.round((int) p + t * ((int) q - (int) p)),
							(int) Math.round((int) (p >> 32) + t * ((int) (q >> 32) - (int) (p >> 32)))));
				}
			}
			points = Arrays.copyOf(kept.elements, kept.size);
		}
		return points.length < 3 ? null : new Polygon(points);
	}

	private static double normalize(double degrees)
	{
		return (degrees % 360 + 360) % 360;
	}

	/**
	 * Twice the signed area; positive for vertices clockwise on the page.
	 */
	private static double area(long[] points)
	{
		double sum = 0;
		for (int i = 0; i < points.length; i++)
		{
			long p = points[i];
			long q = points[(i + 1) % points.length];
			sum += (double) (int) p * (int) (q >> 32) - (double) (int) q * (int) (p >> 32);
		}
		return sum;
	}

	/**
	 * Positive when p is on the inner side of the edge a-b of a polygon clockwise on the page.
	 */
	private static double side(long a, long b, long p)
	{
		return (double) ((int) b - (int) a) * ((int) (p >> 32) - (int) (a >> 32)) - (double) ((int) (b >> 32) - (int) (a >> 32)) * ((int) p - (int) a);
	}

	/**
	 * Positive when the outer side of the edge a-b of a polygon clockwise on the page faces (dx, dy).
	 */
	private static double facing(long a, long b, int dx, int dy)
	{
		return (double) ((int) (b >> 32) - (int) (a >> 32)) * dx - (double) ((int) b - (int) a) * dy;
	}
}
