/*
 * Builds the drawing state for one chart shape, then hands out paint parts built on demand. The
 * constructor resolves the start and end positions and creates the ChartContext. It then fills a
 * GeometryData with path commands, packed points and bounds according to the shape kind, and only
 * after that creates the Renderer from that geometry. getFillInfo calls getPaint, and getPaint
 * calls getStrokeStyle and getShape, so a first getFillInfo on a new session builds the whole
 * chain and adds one Item to commands. reset clears only per-pass fields and leaves paint, stroke
 * and shape cached.
 */
package svg;

import app.core.Border;
import app.core.Bounds;
import app.core.Color2;
import app.core.FloatMath;
import app.core.HashUtils;
import app.core.ImageInfoReader;
import app.core.Item;
import app.core.LayoutNode;
import app.core.LinearGradient;
import app.core.MatrixNode;
import app.core.MiscMath;
import app.core.PathCurve;
import app.core.PathUtils;
import app.core.PatternShape;
import app.core.Rect2;
import app.core.Transform;

public final class ChartSession
{
    public ChartConfig config;
    public ShapeElement chart;
    public ChartContext context;
    public DocumentContext log;
    public Renderer renderer;
    /**
     * Receives the paint Item built by getPaint; nothing else in this class adds to it.
     */
    public LayoutNode commands;
    public GeometryData geometry;
    /**
     * Set to 0 by the constructor and by reset, which also clears bounds and dirty.
     */
    public long offset;
    public Bounds bounds;
    public boolean dirty;
    /**
     * Null until getFillInfo builds it, and null again after reset.
     */
    public FillInfo fillInfo;
    /**
     * Null until getPaint builds it; once set, every later call returns this same Item.
     */
    public Item paint;
    /**
     * Null both before the first build and when the chart has no stroke, so in the second case
     * getStrokeStyle repeats the hasStroke test on every call.
     */
    public Border strokeStyle;
    /**
     * getShape rebuilds this while it is null or holds a MatrixNode; any other value is returned
     * as is.
     */
    public PathCurve shape;
    /**
     * Read by getShape for image fills of types 2 and 3 to choose between a pattern offset and
     * fitting the image.
     */
    public boolean flipped;
    /**
     * Boxed Float holding the stroke width; it is filled on the first stroke build and kept
     * afterwards.
     */
    public Object strokeWidth;
    public PointFlags pointFlags;

    public ChartSession(ChartConfig config, Options opts, DocumentContext log)
    {
        this.offset = 0L;
        this.config = config;
        this.log = log;
        this.chart = (ShapeElement) config.node;
        // Start defaults to the node's own start and end to the end of its rect; a defined
        // config.startValue replaces both, with the end taken from config.endValue().
        long start = config.node.getStartPos();
        long end = config.node.getRect().getEnd();
        if (HashUtils.isDefined(config.startValue))
        {
            start = config.startValue;
            end = config.endValue();
        }
        this.context = new ChartContext(chart, start, opts);
        this.commands = new LayoutNode();

        {
            ShapeElement el = chart;
            ChartContext ctx = context;

            // idx is computed against the context's base size and is always what the points are
            // built from. indices, used only for the computeOffsets bounds, is recomputed from the
            // element's own dimensions when either offset is non-zero.
            int[] idx = ShapeFactory.computeIndices(el, ctx.baseSize);
            int[] indices = (el.getOffsetX() == 0 && el.getOffsetY() == 0) ? idx : ShapeFactory.computeIndices(el, FloatMath.toFloatSize(el.getDimensions()));
            boolean flag = el.getOffsetX() != 0 || el.getOffsetY() != 0;
            long[] points = ShapeFactory.buildPoints(el.getSegments(), idx);

            GeometryData gd = new GeometryData(start, end);

            // With a non-zero offset and at least one segment, each point gets per-axis flags
            // telling whether it is a literal value lying past the offset; formula coordinates are
            // never flagged. With xOff 10, for example, a literal x of 15 sets xFlag and a literal
            // x of 10 does not.
            if (flag)
            {
                PointDef[] defs = el.getSegments();
                if (defs.length != 0)
                {
                    PointFlags[] flags = new PointFlags[defs.length];
                    int xOff = el.getOffsetX();
                    int yOff = el.getOffsetY();
                    for (int i = 0; i < defs.length; i++)
                    {
                        PointDef pt = defs[i];
                        boolean xFlag = !pt.x.isFormula && pt.x.value > xOff;
                        boolean yFlag = !pt.y.isFormula && pt.y.value > yOff;
                        flags[i] = new PointFlags(xFlag, yFlag);
                    }
                    gd.flags = flags;
                }
            }

            gd.bounds = ShapeFactory.computeOffsets(el, indices);

            // Each kind fills commands and points and may replace the bounds set just above.
            // Dimensions are packed with width in the low 32 bits and height in the high 32 bits,
            // as the shifts below read them.
            switch (el.getKind())
            {
                case 1:
                    ShapeFactory.applyDefaultGeometry(el.getDimensions(), gd);
                    break;

                // Kind 20 is a two-command path that reuses the built points when there are at
                // least two. Otherwise it runs from point 0 to the far corner (width, height), so
                // dimensions (50L << 32) | 100 give the end point (100, 50).
                case 20:
                    long n = el.getDimensions();
                    ShapeDefinition[] arr = new ShapeDefinition[2];
                    arr[0] = new ShapeDefinition(2, 0);
                    arr[1] = new ShapeDefinition(0, 1);
                    gd.commands = arr;
                    if (points != null && points.length > 1)
                    {
                        gd.points = points;
                    } else
                    {
                        long[] newPts = new long[2];
                        newPts[0] = 0;
                        int ww = (int) n;
                        int hhh = (int) (n >> 32);
                        newPts[1] = FloatMath.pack((float) ww, (float) hhh);
                        gd.points = newPts;
                    }
                    break;

                case 2:
                    long sz = el.getDimensions();
                    int ww = (int) sz;
                    int hhh = (int) (sz >> 32);
                    // A count of zero or less falls back to the default geometry instead of cut
                    // corners.
                    int count = el.getCount(1);
                    if (count <= 0)
                    {
                        ShapeFactory.applyDefaultGeometry(el.getDimensions(), gd);
                    } else
                    {
                        // corner insets follow the aspect ratio of the extent
                        int localCount;
                        long geomExt = gd.extent;
                        int localCount2 = 0;
                        // The longer side of the extent keeps count and the other inset is scaled
                        // by the ratio. An extent of 200 by 100 with count 20 gives localCount 20
                        // and localCount2 (int) (100 / 200 * 20) = 10; the cast truncates toward
                        // zero.
                        if (Float.intBitsToFloat((int) geomExt) > HashUtils.unpackY(geomExt))
                        {
                            localCount = count;
                            localCount2 = (int) (HashUtils.unpackY(geomExt) / Float.intBitsToFloat((int) geomExt) * localCount);
                        } else
                        {
                            localCount = (int) (Float.intBitsToFloat((int) geomExt) / HashUtils.unpackY(geomExt) * count);
                            localCount2 = count;
                        }
                        // Eight points go around the rectangle, cutting each corner by localCount2
                        // along x and localCount along y. With the values above they begin (0,
                        // 20), (10, 0), (w - 10, 0), (w, 20). Each corner point pairs with command
                        // 168 or 167 and each side point with command 0.
                        ShapeDefinition[] arr2 = new ShapeDefinition[10];
                        long[] pts2 = new long[8];

                        arr2[0] = new ShapeDefinition(2, 0);
                        pts2[0] = FloatMath.pack(0f, localCount);
                        arr2[1] = new ShapeDefinition(168, 1);
                        pts2[1] = FloatMath.pack(localCount2, 0f);
                        arr2[2] = new ShapeDefinition(0, 1);
                        pts2[2] = FloatMath.pack(ww - localCount2, 0f);
                        arr2[3] = new ShapeDefinition(167, 1);
                        pts2[3] = FloatMath.pack(ww, localCount);
                        arr2[4] = new ShapeDefinition(0, 1);
                        pts2[4] = FloatMath.pack(ww, hhh - localCount);
                        arr2[5] = new ShapeDefinition(168, 1);
                        pts2[5] = FloatMath.pack(ww - localCount2, hhh);
                        arr2[6] = new ShapeDefinition(0, 1);
                        pts2[6] = FloatMath.pack(localCount2, hhh);
                        arr2[7] = new ShapeDefinition(167, 1);
                        pts2[7] = FloatMath.pack(0f, hhh - localCount);
                        arr2[8] = new ShapeDefinition(3, 1);
                        arr2[9] = new ShapeDefinition(4, 0);

                        gd.commands = arr2;
                        gd.points = pts2;
                    }
                    break;
                case 3:
                    // Kind 3 centers on half the width and height; the first two points are that
                    // center and the third is a constant packed value.
                    long szRadial = el.getDimensions();
                    ShapeDefinition[] radcmds = new ShapeDefinition[2];
                    long[] radPts = new long[3];
                    float rx = (float) (int) szRadial;
                    float ry = (float) (int) (szRadial >> 32);
                    float sx = rx * 0.5f;
                    float sy = ry * 0.5f;
                    radcmds[0] = new ShapeDefinition(162, 3);
                    radPts[0] = FloatMath.pack(sx, sy);
                    radPts[1] = FloatMath.pack(sx, sy);
                    radPts[2] = FloatMath.pack(0f, -2.359296E7f);
                    radcmds[1] = new ShapeDefinition(3, 0);
                    gd.commands = radcmds;
                    gd.points = radPts;
                    // bounds of the ellipse along its diagonal
                    float ratio = ry / rx;
                    float tx2 = sx * sx;
                    float ty2 = sy * sy;
                    // disc is the x distance from the center to where the line of slope ry / rx
                    // meets the ellipse, solved from x*x/(sx*sx) + (ratio*x)^2/(sy*sy) = 1. For
                    // 200 by 100, sx is 100, sy 50 and ratio 0.5, so disc = sqrt(25000000 / 5000)
                    // ≈ 70.71. The bounds then start at (29.29, 14.64) and measure about 141.42 by
                    // 70.71.
                    float disc = (float) Math.sqrt((tx2 * ty2) / (ratio * ratio * tx2 + ty2));
                    float lo2 = -disc;
                    float hi2 = disc;
                    long lop = FloatMath.pack(lo2 + sx, lo2 * ratio + sy);
                    long hip = FloatMath.pack(hi2 + sx, hi2 * ratio + sy);
                    float fLo = Float.intBitsToFloat((int) lop);
                    float fHi = Float.intBitsToFloat((int) hip);
                    float dx2 = fHi - fLo;
                    float dy2 = FloatMath.getY(hip) - FloatMath.getY(lop);
                    gd.bounds = new Rect2(lop, HashUtils.packSize(dx2, dy2));
                    break;
                case 0:
                    // Kind 0 takes the element's own commands and built points when it has custom
                    // commands or a defined start position; otherwise it uses the default
                    // geometry.
                    if (el.getCustomCommands() != null || HashUtils.isDefined(el.getStartPos()))
                    {
                        gd.commands = el.getCustomCommands();
                        gd.points = points;
                    } else
                    {
                        ShapeFactory.applyDefaultGeometry(el.getDimensions(), gd);
                    }
                    break;
                default:
                    // Kinds other than 0, 1, 2, 3 and 20 reach this branch, so the first test
                    // already holds and the element's custom commands and built points are taken.
                    if (el.getKind() != 0 || el.getCustomCommands() != null || HashUtils.isDefined(el.getStartPos()))
                    {
                        gd.commands = el.getCustomCommands();
                        gd.points = points;
                    } else
                    {
                        ShapeFactory.applyDefaultGeometry(el.getDimensions(), gd);
                    }
                    break;
            }

            // Stored before the Renderer is created, because the Renderer is given this geometry.
            this.geometry = gd;
        }

        this.renderer = new Renderer(chart, context, geometry);
    }

    /**
     * The first call builds a disabled FillInfo and adds it to the paint Item's bounds items,
     * which forces getPaint and with it the whole stroke and shape build. Later calls return the
     * same object until reset clears it.
     */
    public final FillInfo getFillInfo()
    {
        if (this.fillInfo == null)
        {
            FillInfo fi = new FillInfo();
            fi.enabled = false;
            this.fillInfo = fi;
            MiscMath.addAndGetIndex(getPaint().bounds.items, fi);
        }
        return this.fillInfo;
    }

    /**
     * On first use, creates one Item with the stroke from getStrokeStyle and the fill from
     * getShape, and appends it to commands exactly once. Either part is null when the chart has no
     * stroke or no fill.
     */
    public final Item getPaint()
    {
        if (this.paint == null)
        {
            Item it = new Item();
            // set before building, getShape reads it
            this.paint = it;
            it.stroke = getStrokeStyle();
            it.fill = getShape();
            this.commands.add(it);
        }
        return this.paint;
    }

    /**
     * Builds the Border once for a stroked chart from the style of the stroke source's owner: the
     * line type gives the paint, then width, compound values, dash, join and end cap are set. An
     * unlisted join type throws before the field is set, so the next call tries again.
     */
    public final Border getStrokeStyle()
    {
        if (this.strokeStyle == null)
        {
            if (!chart.hasStroke())
            {
                this.strokeStyle = null;
            } else
            {
                SeriesItem strokeSrc = chart.getStroke();
                // The width is fixed on first build as the larger of config.minWidth and 0.14, so
                // a minWidth of 0.1 gives 0.14 and a minWidth of 1.5 gives 1.5.
                if (this.strokeWidth == null)
                {
                    this.strokeWidth = (float) Math.max(config.minWidth, 0.14);
                }
                float width = (float) this.strokeWidth;
                DocumentContext ctx = this.log;
                ShapeElement owner = (ShapeElement) strokeSrc.owner;
                Border border;
                // Line type 1 builds a gradient from the style's pattern, the stroke color, the
                // style index and the alpha. Types 2 and 3 use the pattern itself, and any other
                // value uses a solid color with alpha.
                switch (owner.getStyle().getLineType())
                {
                    case 1:
                        border = new Border(ShapeFactory.createGradient(owner.getStyle().getPattern(), strokeSrc.getColor(), owner.getStyle().getIndex(), (float) strokeSrc.getAlpha()),
                                1.0f);
                        break;
                    case 2:
                    case 3:
                        PatternShape pattern = new PatternShape(owner.getStyle().getPattern(), 0);
                        border = new Border(pattern, 1.0f);
                        break;
                    default:
                        PathCurve colorShape = ShapeFactory.createSolidShape(strokeSrc.getColor(), strokeSrc.getAlpha());
                        border = new Border(colorShape, 1.0f);
                        break;
                }
                border.capStyle = ShapeUtils.toLineJoin(owner.getStyle().getCap());
                border.width = width;
                float[] values;
                // The compound values are fractions from 0 to 1 passed to setCompound. An unlisted
                // count falls back to { 0, 1 } and reports a warning only when a document context
                // exists.
                switch (owner.getStyle().getDashCount())
                {
                    case 0:
                        values = new float[] { 0.0f, 1.0f };
                        break;
                    case 1:
                        values = new float[] { 0.0f, 0.33333334f, 0.6666667f, 1.0f };
                        break;
                    case 2:
                        values = new float[] { 0.0f, 0.6f, 0.8f, 1.0f };
                        break;
                    case 3:
                        values = new float[] { 0.0f, 0.2f, 0.4f, 1.0f };
                        break;
                    case 4:
                        values = new float[] { 0.0f, 0.16666667f, 0.33333334f, 0.6666667f, 0.8333333f, 1.0f };
                        break;
                    default:
                        values = new float[] { 0.0f, 1.0f };
                        if (ctx != null)
                        {
                            ErrorReporter.report(16777216, 4, "Unsupported line style specified. Using defaults instead.", ctx);
                        }
                        break;
                }
                border.setCompound(values);
                // Dash types 0 to 4 map to the preset of the same number and types 5 to 10 to
                // explicit pattern arrays. Any other type uses preset 0 and warns the same way as
                // the compound case.
                switch (owner.getStyle().getDashType())
                {
                    case 0:
                        border.setDashPreset(0);
                        break;
                    case 1:
                        border.setDashPreset(1);
                        break;
                    case 2:
                        border.setDashPreset(2);
                        break;
                    case 3:
                        border.setDashPreset(3);
                        break;
                    case 4:
                        border.setDashPreset(4);
                        break;
                    case 5:
                        border.setDashPattern(new float[] { 1.0f, 3.0f });
                        break;
                    case 6:
                        border.setDashPattern(new float[] { 4.0f, 3.0f });
                        break;
                    case 7:
                        border.setDashPattern(new float[] { 8.0f, 3.0f });
                        break;
                    case 8:
                        border.setDashPattern(new float[] { 4.0f, 3.0f, 1.0f, 3.0f });
                        break;
                    case 9:
                        border.setDashPattern(new float[] { 8.0f, 3.0f, 1.0f, 3.0f });
                        break;
                    case 10:
                        border.setDashPattern(new float[] { 8.0f, 3.0f, 1.0f, 3.0f, 1.0f, 3.0f });
                        break;
                    default:
                        border.setDashPreset(0);
                        if (ctx != null)
                        {
                            ErrorReporter.report(16777216, 4, "Unsupported dash style specified. Using defaults instead.", ctx);
                        }
                        break;
                }

                int join = 2;
                // Join type 0 maps to join 2, 1 to 1 and 2 to 0; any other value throws
                // IllegalArgumentException and leaves strokeStyle unset.
                switch (strokeSrc.getJoinType())
                {
                    case 0:
                        join = 2;
                        break;
                    case 1:
                        join = 1;
                        break;
                    case 2:
                        join = 0;
                        break;
                    default:
                        throw new IllegalArgumentException();
                }

                int cap = 0;
                // The end cap is read from the same join type: 0 gives cap 2, 1 and 2 keep cap 0,
                // and other values throw here too.
                switch (strokeSrc.getJoinType())
                {
                    case 0:
                        cap = 2;
                        break;
                    case 1:
                    case 2:
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
                border.endCap = cap;
                border.join = join;
                border.outerJoin = join;
                this.strokeStyle = border;
            }
        }
        return this.strokeStyle;
    }

    /**
     * Builds the fill paint and caches it in shape; a null value or a MatrixNode is rebuilt on
     * each call.
     */
    public final PathCurve getShape()
    {
        PathCurve existing = shape;
        if (existing == null || existing instanceof MatrixNode)
        {
            ShapeNode node = chart;
            FillDefinition fill = chart.getFill();
            // No fill, a closed node, a kind 20 node or a hidden chart each give null, which
            // leaves shape unset, so every later call repeats these tests.
            if (!fill.isFilled())
            {
                shape = null;
                return shape;
            }
            boolean isShape = node.isClosed() || node.getKind() == 20;
            if (isShape || ShapeUtils.isHidden(chart))
            {
                shape = null;
                return shape;
            }
            float additionalRotation = 0.0f;
            // Only relative charts pass their angle to the pattern rotation in type 2; all others
            // use 0.
            if (chart.isRelative())
            {
                additionalRotation = (float) chart.getAngle();
            }
            long screenRect = geometry.size;
            ChartContext ctx = this.context;
            boolean flipped = this.flipped;
            // paintItem is null when getShape runs before getPaint has set the field, and the type
            // 6 texture then receives null.
            Item paintItem = this.paint;

            PathCurve result = null;
            // The fill type selects the paint: 1 a gradient, 2 a pattern or solid color, 3 an
            // image scaled to the chart, 4, 7, 8 and 10 a linear gradient, 6 a texture, 5 an image
            // shape, and anything else a solid color.
            switch (fill.getType())
            {
                case 1:
                    result = ShapeFactory.createGradient(fill.getImage(), fill.getSource(), fill.getIndex(), (float) fill.getAngle());
                    break;
                case 2:
                    // Without an image, types 2 and 3 fall back to a solid color from the fill
                    // source and angle.
                    if (fill.getImage() == null)
                    {
                        result = ShapeFactory.createSolidShape(fill.getSource(), fill.getAngle());
                    } else
                    {
                        PatternShape ps = new PatternShape(fill.getImage(), 0);
                        ps.getTransform().applyRotation((float) additionalRotation, 0);
                        if (flipped)
                        {
                            ShapeFactory.applyPatternOffset(ps, null);
                        }
                        result = ps;
                    }
                    break;
                case 3:
                    if (fill.getImage() == null)
                    {
                        result = ShapeFactory.createSolidShape(fill.getSource(), fill.getAngle());
                    } else
                    {
                        // When flipped, mode 0 is used and only the pattern offset is applied;
                        // otherwise mode 4 is used with an explicit scale, rotation and
                        // translation.
                        PatternShape ps2 = new PatternShape(fill.getImage(), flipped ? 0 : 4);
                        ps2.angle = (float) fill.getAngle();
                        if (flipped)
                        {
                            ShapeFactory.applyPatternOffset(ps2, ctx);
                        } else
                        {
                            // scale the image to the fitted shape bounds
                            long packed = ImageInfoReader.read(fill.getImage()).getSize();
                            boolean rot = fill.isRotated();
                            long[] rect = new long[4];
                            // The four corners of the chart's width-by-height box are mapped
                            // through the context, and their bounds give the origin and extent the
                            // image is stretched to.
                            float w = ctx.chart.getWidth();
                            float h = ctx.chart.getHeight();
                            rect[0] = 0;
                            rect[1] = FloatMath.pack(w, 0f);
                            rect[2] = FloatMath.pack(w, h);
                            rect[3] = FloatMath.pack(0f, h);
                            ctx.transformPoints(rect, LayoutUtils.fitRange(rect, ctx.chart.getOffsetX(), ctx.chart.getOffsetY()));
                            Rect2 boundsRect = PathUtils.boundsOf(rect);
                            float minX = boundsRect.x, minY = boundsRect.y;
                            float maxX = boundsRect.width, maxY = boundsRect.height;
                            // Relative charts instead take the extent from the transformed origin
                            // and the transformed far corner of ctx.size.
                            if (ctx.chart.isRelative())
                            {
                                ShapeNode sh3 = ctx.chart;
                                float tx = Float.intBitsToFloat((int) ctx.size);
                                float ty = HashUtils.unpackY(ctx.size);
                                long t0 = sh3.transformPoint(FloatMath.pack(0f, 0f));
                                long t1 = sh3.transformPoint(FloatMath.pack(tx + 0f, ty + 0f));
                                float learn = Float.intBitsToFloat((int) t0);
                                float learnY = FloatMath.getY(t0);
                                maxX = Float.intBitsToFloat((int) t1) - learn;
                                maxY = FloatMath.getY(t1) - learnY;
                            }
                            // Each scale factor is the extent divided by the image size, with
                            // image width in the low 32 bits and height in the high 32. An extent
                            // of 300 by 200 with a 100 by 100 image gives dx 3 and dy 2, and with
                            // isRotated both become 3.
                            float dx = maxX / (int) packed;
                            float dy = maxY / (int) (packed >>> 32);
                            if (rot)
                            {
                                if (dx > dy) dy = dx;
                                else dx = dy;
                            }
                            Transform scale = new Transform();
                            scale.applyScale(dx, dy, 0);
                            double offX = ctx.rotation;
                            double offY = ctx.chart.getAngle() + offX;
                            // A relative chart with a non-zero total angle rotates the scale and
                            // translates to the first transformed corner instead of the bounds'
                            // minimum.
                            if (ctx.chart.isRelative() && offY != 0.0)
                            {
                                minX = Float.intBitsToFloat((int) rect[0]);
                                minY = FloatMath.getY(rect[0]);
                                scale.applyRotation((float) offY, 1);
                            }
                            scale.applyTranslation(minX, minY, 1);
                            ps2.transform = scale;
                        }
                        result = ps2;
                    }
                    break;
                case 4:
                case 7:
                case 8:
                case 10:
                    // These types read the fill of ctx.chart rather than the local fill, and a
                    // zero screen width or height leaves the result null.
                    FillDefinition list = ctx.chart.getFill();
                    float inv1 = Float.intBitsToFloat((int) screenRect);
                    float inv2 = HashUtils.unpackY(screenRect);
                    if (inv1 != 0f && inv2 != 0f)
                    {
                        if (ShapeFactory.isEmpty(list))
                        {
                            result = ShapeFactory.createSolidShape(list.getSource(), list.getAngle());
                        } else
                        {
                            Rect2 r = new Rect2(0f, 0f, Float.intBitsToFloat((int) screenRect), HashUtils.unpackY(screenRect));
                            // The gradient angle is the negated fill rotation minus 90, so a
                            // rotation of 0 gives -90 and 45 gives -135.
                            float listAngle = -(float) list.getRotation() - 90f;
                            float chartAng = (float) ctx.chart.getStartAngle();
                            Transform tListAngle = new Transform();
                            boolean relativeRel = ctx.chart.isRelative();
                            long rCenter = PathUtils.center(r);
                            Rect2 rot90;
                            // Relative charts rotate about the center and then add the chart start
                            // angle on the pre side. Others post-rotate and rotate the bounds by
                            // the start angle before applying the gradient angle.
                            if (relativeRel)
                            {
                                tListAngle.preRotate(listAngle, rCenter);
                                rot90 = PathUtils.rotateBounds(r, -listAngle);
                                ShapeFactory.rotateTransform(tListAngle, listAngle, r);
                                tListAngle.preRotate(chartAng, PathUtils.center(r));
                            } else
                            {
                                tListAngle.postRotate(listAngle, rCenter);
                                Rect2 rRot = PathUtils.rotateBounds(r, chartAng);
                                rot90 = PathUtils.rotateBounds(rRot, -listAngle);
                                ShapeFactory.rotateTransform(tListAngle, listAngle, rRot);
                            }
                            // Both colors start as Color2.CLEAR; attachShape receives the gradient
                            // only after its transform and units are set.
                            LinearGradient grad = new LinearGradient(rot90, Color2.CLEAR, Color2.CLEAR);
                            result = grad;
                            grad.transform = tListAngle;
                            grad.getTransform().scaleBy(1.00001f, 1.00001f);
                            grad.units = 1;
                            ShapeFactory.attachShape(ctx.chart, grad);
                        }
                    }
                    break;
                case 6:
                    if (!ctx.chart.isHidden() && !ShapeUtils.isHiddenOrEmpty(ctx.chart))
                    {
                        // The texture is centered at half the screen width and height, so a 200 by
                        // 100 size gives (100, 50).
                        long center = FloatMath.pack(Float.intBitsToFloat((int) screenRect) * 0.5f, HashUtils.unpackY(screenRect) * 0.5f);
                        result = ShapeFactory.createTexture(ctx.chart, paintItem, center);
                        break;
                    }
                    // hidden or empty charts fall through to the image shape
                case 5:
                    result = ShapeFactory.createImageShape(ctx.chart, screenRect);
                    break;
                default:
                    result = ShapeFactory.createSolidShape(fill.getSource(), fill.getAngle());
                    break;
            }
            shape = result;
        }
        return shape;
    }


    /**
     * Clears only the per-pass fields; paint, strokeStyle, shape and geometry stay, so the next
     * getFillInfo makes a new FillInfo and adds it to the existing paint.
     */
    public final void reset()
    {
        this.fillInfo = null;
        this.offset = 0L;
        this.dirty = false;
        this.bounds = null;
    }
}
