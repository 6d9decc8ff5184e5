/*
 * Parses SVG path data into Figure objects and hands the finished ones to the ClipPath sink. parse
 * splits the text into command letters with their argument runs, checks and trims the argument
 * counts, converts relative coordinates to absolute ones, and appends lines, curves and arcs to
 * currentPath. Points are packed two floats to a long, with x read from the low 32 bits.
 * currentPoint, subpathStart and the two remembered control points carry state from one command to
 * the next. Move and close commands flush the current figure, and parse flushes whatever remains
 * at the end.
 */
package svg;

import app.core.ArcRange;
import app.core.ArrayUtils;
import app.core.ClipPath;
import app.core.CurveCursor;
import app.core.CurvePath;
import app.core.FieldCodec;
import app.core.Figure;
import app.core.FigureBounds;
import app.core.FloatMath;
import app.core.HashUtils;
import app.core.MatchCollection;
import app.core.MathUtil;
import app.core.MiscMath;
import app.core.PathUtils;
import app.core.PointArray;
import app.core.Rect2;
import app.core.RegexMatch;
import app.core.RegexPattern;
import app.core.Rounding;
import app.core.StringUtil;
import app.core.TextUtils2;

public final class PathParser {
    /**
     * Each match is one command letter plus the optional run of non-command characters after it,
     * which holds its numbers.
     */
    public static RegexPattern PATH_COMMAND_PATTERN = new RegexPattern("(M|m|Z|z|L|l|H|h|V|v|C|c|S|s|Q|q|T|t|A|a)([^MmZzLlHhVvCcSsQqTtAa]+)?", 32);
    public Figure currentPath;
    /**
     * Second control point of the last cubic curve, reflected by a following s command.
     */
    public long lastCtrlX = 0L;
    /**
     * Control point of the last quadratic curve, reflected by a following t command.
     */
    public long lastCtrlY = 0L;
    public long currentPoint = 0L;
    /**
     * Where the current subpath began; z returns currentPoint here.
     */
    public long subpathStart = 0L;
    public ClipPath sink;

    /**
     * Appends a four-point cubic segment, moves the pen to end and remembers control2 so that a
     * following s can mirror it.
     */
    public final void addCurveTo(long start, long control1, long control2, long end) {
        MiscMath.add(this.currentPath.segments, new CurveCursor(start, control1, control2, end));
        this.currentPoint = end;
        this.lastCtrlX = control2;
    }

    /**
     * A null figure is ignored. The first figure is always kept, but later ones are added only
     * when their measured bounds have a non-zero size, so degenerate subpaths after the first are
     * dropped.
     */
    public final void flushPath(Figure figure) {
        if(figure != null) {
            if(this.sink.getFigureCount() == 0) {
                MiscMath.add(this.sink.figures, figure);
            } else {
                FigureBounds bounds = new FigureBounds();
                figure.measure(bounds);
                if(!HashUtils.isZero(bounds.bounds.getSize())) {
                    MiscMath.add(this.sink.figures, figure);
                }

            }
        }
    }

    /**
     * Like addCurveTo but for a quadratic segment; the single control point is remembered for a
     * following t.
     */
    public final void addQuadTo(long start, long control, long end) {
        MiscMath.add(this.currentPath.segments, new CurveCursor(start, control, end));
        this.currentPoint = end;
        this.lastCtrlY = control;
    }

    /**
     * Appends a polyline, not a Bezier, through the given pairs. coords must hold at least one x/y
     * pair, because the last pair becomes the new current point. Relative pairs are each taken
     * from the previous pair's end: from (1,1), the values 2 0 3 0 give (3,1) and (6,1).
     */
    public final void addCubicCurves(float[] coords, boolean absolute) {
        if(!absolute) {
            coords = toAbsolute(coords, this.currentPoint, 2);
        }

        CurvePath curve = new CurvePath();
        // The start point is added only when the path does not already end there, which avoids a
        // duplicate vertex between consecutive line commands.
        if(this.currentPath.getSegmentCount() == 0 || !PathUtils.samePoint(this.currentPath.getLastPoint(), this.currentPoint)) {
            curve.points.add(this.currentPoint);
        }

        for(int index = 0; index < coords.length / 2; ++index) {
            PointArray points = curve.points;
            int offset = index << 1;
            points.add(FloatMath.pack(coords[offset], coords[offset + 1]));
        }

        MiscMath.add(this.currentPath.segments, curve);
        this.currentPoint = FloatMath.pack(coords[coords.length - 2], coords[coords.length - 1]);
    }

    /**
     * With no usable previous control point, the current point itself serves as the control point.
     */
    public static long reflectPoint(long previous, long current) {
        if(FloatMath.isEmpty(previous)) {
            return current;
        } else {
            // Mirrors x through current: current x 10 and previous x 6 give 14. That value and
            // twice current's y go to PointOps.mirror.
            float reflectedX = (Float.intBitsToFloat((int)current) * 2.0F - Float.intBitsToFloat((int)previous));
            return PointOps.mirror(previous, FloatMath.getY(current) * 2.0F, reflectedX);
        }
    }

    // Turns the single coordinates of an H or V command into x/y pairs.
    public final float[] expandLineCommand(float[] values, boolean absolute, boolean vertical) {
        // For H, even slots take the given x and odd slots take the current y; for V it is the
        // reverse. Relative commands fill the other slot with 0, because addCubicCurves later adds
        // the current point. Absolute H 5 10 from (2,3) gives 5,3,10,3.
        int length = values.length * 2;
        float[] points = new float[length];

        for(int index = 0; index < length; ++index) {
            float value = 0.0F;
            if(vertical) {
                if(absolute) {
                    value = Float.intBitsToFloat((int)this.currentPoint);
                }

                if(index % 2 != 0) {
                    value = values[index / 2];
                }

                points[index] = value;
            } else {
                if(absolute) {
                    value = FloatMath.getY(this.currentPoint);
                }

                if(index % 2 == 0) {
                    value = values[index / 2];
                }

                points[index] = value;
            }
        }

        return points;
    }

    /**
     * Values are read as x,y pairs. The origin is reset to the last computed point once every
     * groupSize values, so all points of one command are relative to the same start. With
     * groupSize 6 from (10,10), the values 1 1 2 2 3 3 give (11,11),(12,12),(13,13), and the next
     * group starts from (13,13).
     */
    public static float[] toAbsolute(float[] coords, long origin, int groupSize) {
        int length = coords.length;
        float[] result = new float[length];
        float x = Float.intBitsToFloat((int)origin);
        float y = FloatMath.getY(origin);

        for(int index = 0; index < length; ++index) {
            if(index % groupSize == 0) {
                origin = FloatMath.pack(x, y);
            }

            if(index % 2 == 0) {
                result[index] = (Float.intBitsToFloat((int)origin) + coords[index]);
                x = result[index];
            } else {
                result[index] = (FloatMath.getY(origin) + coords[index]);
                y = result[index];
            }
        }

        return result;
    }

    /**
     * Arrays already a non-empty multiple are returned as they are. Longer arrays are cut down to
     * the largest multiple: 9 values with multiple 4 keep 8. Shorter or empty arrays come back
     * unchanged and fail the count check in parse.
     */
    public static float[] trimToMultiple(float[] values, int multiple) {
        if(values.length > 0 && values.length % multiple == 0) {
            return values;
        } else {
            if(values.length > multiple) {
                int length = values.length / multiple * multiple;
                float[] trimmed = new float[length];
                System.arraycopy(values, 0, trimmed, 0, length);
                values = trimmed;
            }

            return values;
        }
    }

    /**
     * Input with no text adds nothing to the sink and leaves the parser state as it was.
     */
    public final void parse(String pathData, WarningSink warnings) {
        if(!TextUtils2.hasText(pathData)) {
            return;
        }

        boolean afterMove = false;
        for(RegexMatch match : (MatchCollection<RegexMatch>)PATH_COMMAND_PATTERN.matches(pathData)) {
            char command = match.getGroups().getGroup(1).value.charAt(0);
            char op = TextUtils2.toLower(command);
            // upper-case commands use absolute coordinates
            boolean absolute;
            if(op != command) {
                absolute = true;
            } else {
                absolute = false;
            }

            // currentPath is null before the first command and after each z, so a fresh figure is
            // started on demand.
            if(this.currentPath == null) {
                this.currentPath = new Figure();
            }

            String arguments = match.getGroups().getGroup(2).value;
            float[] params;
            if(op == 'a') {
                // The mask marks the fourth and fifth value of each group of seven, which the arc
                // code reads as the large-arc and sweep flags.
                params = NumberListParser.parseWithFlags(arguments, new int[]{0, 0, 0, 1, 1, 0, 0}, false);
            } else {
                params = NumberListParser.parse(arguments, true);
            }

            // A cubic command keeps the cubic control point for a following s, and a quadratic
            // command keeps the quadratic one for a following t. Any other command clears both, so
            // s or t after it uses the current point. The reset happens even for a command that is
            // later rejected.
            switch(op) {
                case 'c':
                    this.lastCtrlY = 0L;
                    break;
                case 'q':
                    this.lastCtrlX = 0L;
                    break;
                case 's':
                    this.lastCtrlY = 0L;
                    break;
                case 't':
                    this.lastCtrlX = 0L;
                    break;
                default:
                    this.lastCtrlX = 0L;
                    this.lastCtrlY = 0L;
            }

            if(params != null) {
                switch(op) {
                    case 'a':
                        params = trimToMultiple(params, 7);
                        break;
                    case 'c':
                        params = trimToMultiple(params, 6);
                        break;
                    case 'h':
                    case 'v':
                        if(params.length > 0) {
                            break;
                        }

                        // H or V with no numbers is turned into an invalid command.
                        params = null;
                        break;
                    case 'l':
                    case 't':
                        params = trimToMultiple(params, 2);
                        break;
                    case 'm':
                        if(params.length < 2) {
                            params = null;
                        } else {
                            params = trimToMultiple(params, 2);
                        }
                        break;
                    case 'q':
                    case 's':
                        params = trimToMultiple(params, 4);
                }
            }

            boolean valid;
            // Re-checks the trimmed counts: each command needs a non-empty multiple of its group
            // size, and m needs at least one pair.
            if(params != null && (op != 'a' || params.length > 0 && params.length % 7 == 0) && (op != 'c' || params.length > 0 && params.length % 6 == 0) && (op != 'h' && op != 'v' || params.length > 0) && (op != 'l' && op != 't' || params.length > 0 && params.length % 2 == 0) && (op != 'm' || params.length >= 2) && (op != 'q' && op != 's' || params.length > 0 && params.length % 4 == 0)) {
                valid = true;
            } else {
                valid = false;
            }

            if(!valid) {
                String message = StringUtil.format("Path command \'{0}\' has incorrect number of parameters and has been ignored.", command);
                warnings.warn(16777216, message);
                // A rejected command also leaves afterMove unchanged, because the loop continues
                // before it is updated.
                continue;
            }

            switch(op) {
                case 'a':
                    // Each group of seven is one arc. The start point is re-read on every pass, so
                    // a chain of arcs continues from the previous arc's end.
                    for(int index = 0; index < params.length; index += 7) {
                        double startX = (double)Float.intBitsToFloat((int)this.currentPoint);
                        double startY = (double)FloatMath.getY(this.currentPoint);
                        double radiusX = FieldCodec.toDouble(params[index]);
                        double radiusY = FieldCodec.toDouble(params[index + 1]);
                        double rotation = (double)params[index + 2];
                        if(Math.abs(rotation) >= 180.0D) {
                            // Removes whole multiples of 180 degrees from the rotation.
                            rotation -= Rounding.truncate(rotation / 180.0D) * 180.0D;
                        }

                        // Degrees to radians.
                        double angle = rotation * 0.017453292519943295D;
                        boolean largeArc = MathUtil.equalsFloat(params[index + 3], 1.0F);
                        boolean sweep = MathUtil.equalsFloat(params[index + 4], 1.0F);
                        double endX = FieldCodec.toDouble(params[index + 5]);
                        double endY = FieldCodec.toDouble(params[index + 6]);
                        // Relative end points are offset by the current point at the start of this
                        // arc.
                        if(!absolute) {
                            endX += (double)Float.intBitsToFloat((int)this.currentPoint);
                        }

                        if(!absolute) {
                            endY += (double)FloatMath.getY(this.currentPoint);
                        }

                        // A zero radius draws a straight line to the end point instead of an arc,
                        // and the command goes on with its next arc.
                        if(MathUtil.isZero(radiusX) || MathUtil.isZero(radiusY)) {
                            this.addCubicCurves(new float[]{(float)endX, (float)endY}, true);
                            continue;
                        }

                        // convert the endpoint form of the arc to its center form
                        double halfDx = (startX - endX) / 2.0D;
                        // The midpoint difference is rotated by minus the rotation angle, so the
                        // ellipse axes line up with x and y.
                        double halfDy = (startY - endY) / 2.0D;
                        double cosPart = Math.cos(angle) * halfDx;
                        double rotatedX = Math.sin(angle) * halfDy + cosPart;
                        double sinPart = -Math.sin(angle) * halfDx;
                        double rotatedY = Math.cos(angle) * halfDy + sinPart;
                        double rx = Math.abs(radiusX);
                        double ry = Math.abs(radiusY);
                        double rxSq = rx * rx;
                        double rySq = ry * ry;
                        double xSq = rotatedX * rotatedX;
                        double ySq = rotatedY * rotatedY;
                        // A lambda above 1 means no ellipse with these radii passes through both
                        // points. The radii are then scaled by its square root. For example, radii
                        // 1 from (0,0) to (4,0) give lambda 4, and the radii become 2.
                        double lambda = ySq / rySq + xSq / rxSq;
                        double sign = 1.0D;
                        if(lambda > 1.0D) {
                            // radii too small to reach the end point
                            rx *= Math.sqrt(lambda);
                            ry *= Math.sqrt(lambda);
                            rxSq = rx * rx;
                            rySq = ry * ry;
                        }

                        // Of the two possible centres, the sign picks one from the large-arc and
                        // sweep flags.
                        double centerSign = largeArc == sweep ? -1.0D : 1.0D;
                        double rxSqYSq = rxSq * ySq;
                        double rySqXSq = rySq * xSq;
                        double factorSq = (rxSq * rySq - rxSqYSq - rySqXSq) / (rxSqYSq + rySqXSq);
                        // A negative value from rounding after scaling becomes 0, which puts the
                        // centre at the midpoint. So does NaN from 0/0 when start and end
                        // coincide. In the radius 2 example the value is (16-0-16)/16 = 0, so the
                        // centre is (2,0).
                        if(factorSq < 0.0D || Double.isNaN(factorSq) || Double.isInfinite(factorSq)) {
                            factorSq = 0.0D;
                        }

                        double factor = Math.sqrt(factorSq) * centerSign;
                        double rotatedCenterX = rx * rotatedY / ry * factor;
                        double rotatedCenterY = factor * -(ry * rotatedX / rx);
                        // Rotates the centre back and moves it to the midpoint of start and end.
                        double centerX = Math.cos(angle) * rotatedCenterX - Math.sin(angle) * rotatedCenterY + (startX + endX) / 2.0D;
                        double sinCenterX = Math.sin(angle) * rotatedCenterX;
                        double centerY = Math.cos(angle) * rotatedCenterY + sinCenterX + (startY + endY) / 2.0D;
                        // Unit-circle vectors from the centre to the start (u) and to the end (v)
                        // feed the angle computations below.
                        double ux = (rotatedX - rotatedCenterX) / rx;
                        double uy = (rotatedY - rotatedCenterY) / ry;
                        double vx = (-rotatedX - rotatedCenterX) / rx;
                        double vy = (-rotatedY - rotatedCenterY) / ry;
                        double uLengthSq = uy * uy + ux * ux;
                        double uLength = Math.sqrt(uLengthSq);
                        double startSign = uy < 0.0D ? -1.0D : 1.0D;
                        // Start angle of u in degrees, negative when uy is below zero. In the
                        // example, u is (-1,0), which gives 180.
                        double startAngle = (uLength > 0.0D ? Math.acos(ux / uLength) * startSign : 0.0D) * 57.29577951308232D;
                        double lengths = Math.sqrt((vy * vy + vx * vx) * uLengthSq);
                        double dot = uy * vy + ux * vx;
                        // A negative cross product makes the sweep clockwise-negative.
                        if(ux * vy - uy * vx < 0.0D) {
                            sign = -1.0D;
                        }

                        double sweepAngle = (lengths > 0.0D ? Math.acos(dot / lengths) * sign : 0.0D) * 57.29577951308232D;
                        // The sweep flag fixes the direction: without it the sweep must be
                        // negative, so 90 becomes -270; with it the sweep must be positive. In the
                        // example the 180 sweep becomes -180 when the flag is off.
                        if(!sweep && sweepAngle > 0.0D) {
                            sweepAngle -= 360.0D;
                        } else if(sweep && sweepAngle < 0.0D) {
                            sweepAngle += 360.0D;
                        }

                        // Java's % keeps the sign, so negative angles stay negative.
                        double sweepDegrees = sweepAngle % 360.0D;
                        double startDegrees = startAngle % 360.0D;
                        // The arc's bounding box is the axis-aligned box around the centre, with
                        // width and height twice the radii.
                        Rect2 arcBounds = new Rect2((float)(centerX - rx), (float)(centerY - ry), (float)(rx * 2.0D), (float)(ry * 2.0D));
                        ArcRange arc = new ArcRange(arcBounds, startDegrees, sweepDegrees);
                        this.currentPath.addArc(arc);
                        this.currentPoint = FloatMath.pack((float)endX, (float)endY);
                    }
                    break;
                case 'c':
                    if(!absolute) {
                        // A group size of 6 makes both control points and the end point of each
                        // curve relative to that curve's start.
                        params = toAbsolute(params, this.currentPoint, 6);
                    }

                    for(int index = 0; index < params.length; index += 6) {
                        this.addCurveTo(this.currentPoint, FloatMath.pack(params[index], params[index + 1]), FloatMath.pack(params[index + 2], params[index + 3]), FloatMath.pack(params[index + 4], params[index + 5]));
                    }
                    break;
                case 'h':
                    float[] horizontal = this.expandLineCommand(params, absolute, false);
                    this.addCubicCurves(horizontal, absolute);
                    break;
                case 'l':
                    this.addCubicCurves(params, absolute);
                    break;
                case 'm':
                    // After a move that added nothing else, a first polyline with at most one
                    // point is discarded before the flush.
                    if(afterMove && this.currentPath.getSegmentCount() > 0) {
                        Object first = this.currentPath.segments.get(0);
                        CurvePath firstCurve = (CurvePath) (CurvePath.class.isInstance(first) ? first : null);
                        // drop a figure that holds only the previous move
                        if(firstCurve != null && firstCurve.points.size <= 1) {
                            this.currentPath.segments.clear();
                        }
                    }

                    float[] start = new float[]{params[0], params[1]};
                    // Only figures that have segments are flushed; a move that follows a move with
                    // no drawing just starts a new empty figure.
                    if(this.currentPath.getSegmentCount() > 0) {
                        this.flushPath(this.currentPath);
                    }

                    this.currentPath = new Figure();
                    if(!absolute) {
                        // Relative move coordinates are taken from the current point, which may be
                        // the end of the previous subpath.
                        start = toAbsolute(start, this.currentPoint, 2);
                    }

                    this.currentPoint = FloatMath.pack(start[0], start[1]);
                    this.subpathStart = this.currentPoint;
                    // further coordinate pairs are implicit line-to commands
                    int remaining = params.length - 2;
                    if(remaining > 0) {
                        float[] rest = new float[remaining];
                        ArrayUtils.copy(params, 2, rest, 0, remaining);
                        // The extra pairs are passed with the same absolute flag, and relative
                        // ones start from the new move point.
                        this.addCubicCurves(rest, absolute);
                    }
                    break;
                case 'q':
                    if(!absolute) {
                        params = toAbsolute(params, this.currentPoint, 4);
                    }

                    for(int index = 0; index < params.length; index += 4) {
                        this.addQuadTo(this.currentPoint, FloatMath.pack(params[index], params[index + 1]), FloatMath.pack(params[index + 2], params[index + 3]));
                    }
                    break;
                case 's':
                    if(!absolute) {
                        params = toAbsolute(params, this.currentPoint, 4);
                    }

                    for(int index = 0; index < params.length; index += 4) {
                        long point = this.currentPoint;
                        // The first control point mirrors the remembered cubic control point
                        // through the current point; only the second control point and the end
                        // come from the data.
                        this.addCurveTo(point, reflectPoint(this.lastCtrlX, point), FloatMath.pack(params[index], params[index + 1]), FloatMath.pack(params[index + 2], params[index + 3]));
                    }
                    break;
                case 't':
                    if(!absolute) {
                        params = toAbsolute(params, this.currentPoint, 2);
                    }

                    for(int index = 0; index < params.length; index += 2) {
                        long point = this.currentPoint;
                        // The control point is mirrored from the last quadratic control point,
                        // which for a chain of t commands is updated by each addQuadTo.
                        this.addQuadTo(point, reflectPoint(this.lastCtrlY, point), FloatMath.pack(params[index], params[index + 1]));
                    }
                    break;
                case 'v':
                    float[] vertical = this.expandLineCommand(params, absolute, true);
                    this.addCubicCurves(vertical, absolute);
                    break;
                case 'z':
                    // Closing returns the pen to the subpath start, so that later relative
                    // commands measure from there.
                    this.currentPoint = this.subpathStart;
                    Figure closed = this.currentPath;
                    closed.closed = true;
                    this.flushPath(closed);
                    // Clearing currentPath makes the next command start a new figure and makes the
                    // final flush ignore an already flushed one.
                    this.currentPath = null;
                    break;
                default:
                    String unsupported = StringUtil.format("Path command \'{0}\' is unsupported and has been ignored.", command);
                    warnings.warn(16777216, unsupported);
            }

            // Records whether the command just handled was a move, for the empty-move check in the
            // next m.
            afterMove = op == 'm';
        }

        // Flushes the last open figure; the value is null if the data ended with z.
        this.flushPath(this.currentPath);
    }

    public PathParser(ClipPath sink) {
        this.sink = sink;
    }
}
