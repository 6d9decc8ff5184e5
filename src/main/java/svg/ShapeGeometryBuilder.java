/*
 * Builds drawing paths and adjusted guide formulas for a shape from packed point data and the
 * shape's properties. A static table, filled once in the static initializer, maps shape type
 * numbers to default guide lists. applyPresetGuides copies the matching defaults into a caller's
 * list and, when any of properties 327 to 336 is present, rewrites the values through
 * rebuildGuides. An instance walks a cursor (data, index, lastPoint) through the point values with
 * nextValue. Its addArcSegments, addCubicCurves and addEllipticalArcs methods turn those values
 * into ArcRange objects, which addCurveSegments emits as cubic segments into a PathBuilder, so
 * command and data must be set before any of them runs.
 */
package svg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.ArcRange;
import app.core.CurveCursor;
import app.core.DecimalSymbols;
import app.core.FloatMath;
import app.core.HashUtils;
import app.core.IdTable;
import app.core.KnotList;
import app.core.MathUtil;
import app.core.MiscMath;
import app.core.ObjectMap;
import app.core.PointMath;
import app.core.Rect2;
import app.core.Rounding;
import app.core.StringUtil;

public final class ShapeGeometryBuilder {
    /**
     * Shape type to default guide list, filled only through registerPreset. Several types point at
     * the same GuideList object, so applyPresetGuides copies name, formula text and derived flag
     * out of it into the caller's list and does not hand out the shared list itself.
     */
    public static ObjectMap<GuideList> presets = new ObjectMap<>(0);
    /**
     * Supplies pointCount, which sets how many values each path method reads from data.
     */
    public ShapeDefinition command;
    /**
     * Packed points: the low 32 bits of each long, read as float bits, are used as x, and
     * FloatMath.getY gives y.
     */
    public long[] data;
    /**
     * Read position into data; clampIndex pulls it back into range before each read.
     */
    public int index;
    /**
     * Most recent value read from data. addArcSegments uses it as the start of the next quarter
     * arc, and the curve methods use it as the end to compare against before their first piece, so
     * consecutive calls form one chain of points.
     */
    public long lastPoint = 0L;
    /**
     * Shape whose properties give the path size in createPath and whose formula sources
     * addGuideFormula consults.
     */
    public ShapeNode owner;

    // Default adjustment guides for the preset shape types.
    static {
        // Every guide built here is marked non-derived, so rebuildGuides keeps and rewrites all of
        // them whenever the shape has adjustment values.
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 29287"}), 10);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 38250"}), 58);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 50000"}), 5);
        registerPreset(buildGuideList(new String[]{"adj1"}, new String[]{"val 50000"}), 34);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 50000"}), 184);
        registerPreset(buildGuideList(new String[]{"adj1"}, new String[]{"val 0"}), 38);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 37500"}), 92);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 4653"}), 96);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 16667"}), 185);
        registerPreset(buildGuideList(new String[]{"adj", "vf"}, new String[]{"val 25000", "val 115470"}), 9);
        registerPreset(buildGuideList(new String[]{"adj1", "adj2"}, new String[]{"val 50000", "val 50000"}), 35);
        registerPreset(buildGuideList(new String[]{"adj1", "adj2"}, new String[]{"val 0", "val 0"}), 39);
        registerPreset(buildGuideList(new String[]{"adj1", "adj2"}, new String[]{"val 13005", "val 0"}), 64);
        registerPreset(buildGuideList(new String[]{"adj1", "adj2"}, new String[]{"val 6500", "val 0"}), 188);
        registerPreset(buildGuideList(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val -41667", "val 66667", "val 16667"}), 17);
        registerPreset(buildGuideList(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 50000", "val 50000", "val 50000"}), 36);
        registerPreset(buildGuideList(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 0", "val 0", "val 0"}), 40);
        registerPreset(buildGuideList(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val -43750", "val 70000", "val 16667"}), 62);
        // From here on one list object is registered under several type numbers, so any change
        // made to it would show up for every one of those types.
        GuideList oneAdj8333 = buildGuideList(new String[]{"adj"}, new String[]{"val 8333"});
        registerPreset(oneAdj8333, 85);
        registerPreset(oneAdj8333, 86);
        registerPreset(oneAdj8333, 186);
        GuideList oneAdj12500 = buildGuideList(new String[]{"adj"}, new String[]{"val 12500"});
        registerPreset(oneAdj12500, 57);
        registerPreset(oneAdj12500, 65);
        registerPreset(oneAdj12500, 84);
        registerPreset(oneAdj12500, 97);
        registerPreset(oneAdj12500, 98);
        registerPreset(oneAdj12500, 187);
        GuideList oneAdj37500 = buildGuideList(new String[]{"adj"}, new String[]{"val 37500"});
        registerPreset(oneAdj37500, 60);
        registerPreset(oneAdj37500, 59);
        registerPreset(oneAdj37500, 18);
        GuideList oneAdj16667 = buildGuideList(new String[]{"adj"}, new String[]{"val 16667"});
        registerPreset(oneAdj16667, 2);
        registerPreset(oneAdj16667, 21);
        GuideList oneAdj25000 = buildGuideList(new String[]{"adj"}, new String[]{"val 25000"});
        registerPreset(oneAdj25000, 7);
        registerPreset(oneAdj25000, 11);
        registerPreset(oneAdj25000, 15);
        registerPreset(oneAdj25000, 16);
        registerPreset(oneAdj25000, 22);
        registerPreset(oneAdj25000, 23);
        registerPreset(oneAdj25000, 55);
        registerPreset(oneAdj25000, 183);
        GuideList twoAdj70000 = buildGuideList(new String[]{"adj1", "adj2"}, new String[]{"val -43750", "val 70000"});
        registerPreset(twoAdj70000, 61);
        registerPreset(twoAdj70000, 63);
        registerPreset(twoAdj70000, 106);
        GuideList twoAdj8333 = buildGuideList(new String[]{"adj1", "adj2"}, new String[]{"val 8333", "val 50000"});
        registerPreset(twoAdj8333, 87);
        registerPreset(twoAdj8333, 88);
        GuideList twoAdj12500 = buildGuideList(new String[]{"adj1", "adj2"}, new String[]{"val 12500", "val 50000"});
        registerPreset(twoAdj12500, 53);
        registerPreset(twoAdj12500, 54);
        GuideList twoAdj20000 = buildGuideList(new String[]{"adj1", "adj2"}, new String[]{"val 50000", "val 20000"});
        registerPreset(twoAdj20000, 69);
        registerPreset(twoAdj20000, 70);
        GuideList twoAdj25000 = buildGuideList(new String[]{"adj1", "adj2"}, new String[]{"val 50000", "val 25000"});
        registerPreset(twoAdj25000, 13);
        registerPreset(twoAdj25000, 66);
        registerPreset(twoAdj25000, 67);
        registerPreset(twoAdj25000, 68);
        registerPreset(twoAdj25000, 93);
        registerPreset(twoAdj25000, 94);
        registerPreset(twoAdj25000, 14);
        GuideList threeAdj12500 = buildGuideList(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 25000", "val 50000", "val 12500"});
        registerPreset(threeAdj12500, 107);
        registerPreset(threeAdj12500, 108);
        GuideList threeAdj33333 = buildGuideList(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 20000", "val 40000", "val 33333"});
        registerPreset(threeAdj33333, 102);
        registerPreset(threeAdj33333, 103);
        registerPreset(threeAdj33333, 104);
        registerPreset(threeAdj33333, 105);
        GuideList fourAdj50000 = buildGuideList(new String[]{"adj1", "adj2", "adj3", "adj4"},
                new String[]{"val 25000", "val 25000", "val 12500", "val 50000"});
        registerPreset(fourAdj50000, 81);
        registerPreset(fourAdj50000, 82);
        GuideList fourAdjNeg38333 = buildGuideList(new String[]{"adj1", "adj2", "adj3", "adj4"},
                new String[]{"val 18750", "val -8333", "val 112500", "val -38333"});
        registerPreset(fourAdjNeg38333, 41);
        registerPreset(fourAdjNeg38333, 44);
        registerPreset(fourAdjNeg38333, 47);
        registerPreset(fourAdjNeg38333, 50);
        GuideList fourAdjNeg8333 = buildGuideList(new String[]{"adj1", "adj2", "adj3", "adj4"},
                new String[]{"val 18750", "val -8333", "val 112500", "val -8333"});
        registerPreset(fourAdjNeg8333, 178);
        registerPreset(fourAdjNeg8333, 179);
        registerPreset(fourAdjNeg8333, 180);
        registerPreset(fourAdjNeg8333, 181);
        GuideList fourAdj66667 = buildGuideList(new String[]{"adj1", "adj2", "adj3", "adj4"},
                new String[]{"val 25000", "val 25000", "val 16667", "val 66667"});
        registerPreset(fourAdj66667, 77);
        registerPreset(fourAdj66667, 78);
        registerPreset(fourAdj66667, 79);
        registerPreset(fourAdj66667, 80);
        GuideList sixAdj = buildGuideList(new String[]{"adj1", "adj2", "adj3", "adj4", "adj5", "adj6"},
                new String[]{"val 18750", "val -8333", "val 18750", "val -16667", "val 112500", "val -46667"});
        registerPreset(sixAdj, 42);
        registerPreset(sixAdj, 45);
        registerPreset(sixAdj, 48);
        registerPreset(sixAdj, 51);
        GuideList eightAdj = buildGuideList(new String[]{"adj1", "adj2", "adj3", "adj4", "adj5", "adj6", "adj7", "adj8"},
                new String[]{"val 18750", "val 108333", "val 18750", "val 116667", "val 100000", "val 116667",
                "val 112963", "val 108333"});
        registerPreset(eightAdj, 43);
        registerPreset(eightAdj, 46);
        registerPreset(eightAdj, 49);
        registerPreset(eightAdj, 52);
        GuideList oneAdj50000 = buildGuideList(new String[]{"adj"}, new String[]{"val 50000"});
        registerPreset(oneAdj50000, 24);
        registerPreset(oneAdj50000, 26);
        registerPreset(oneAdj50000, 136);
        registerPreset(oneAdj50000, 138);
        registerPreset(oneAdj50000, 139);
        GuideList oneAdj14287 = buildGuideList(new String[]{"adj"}, new String[]{"val 14287"});
        registerPreset(oneAdj14287, 27);
        registerPreset(oneAdj14287, 30);
        GuideList oneAdj22222 = buildGuideList(new String[]{"adj"}, new String[]{"val 22222"});
        registerPreset(oneAdj22222, 25);
        registerPreset(oneAdj22222, 137);
        GuideList twoAdj13005 = buildGuideList(new String[]{"adj1", "adj2"}, new String[]{"val 13005", "val 0"});
        registerPreset(twoAdj13005, 28);
        registerPreset(twoAdj13005, 156);
        registerPreset(twoAdj13005, 157);
        GuideList twoAdj10800000 = buildGuideList(new String[]{"adj1", "adj2"}, new String[]{"val 10800000", "val 50000"});
        registerPreset(twoAdj10800000, 29);
        registerPreset(twoAdj10800000, 148);
        registerPreset(twoAdj10800000, 151);
        GuideList oneAdj10800000 = buildGuideList(new String[]{"adj"}, new String[]{"val 10800000"});
        registerPreset(oneAdj10800000, 31);
        registerPreset(oneAdj10800000, 144);
        registerPreset(oneAdj10800000, 147);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 25000"}), 140);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 75000"}), 141);
        GuideList oneAdj62500 = buildGuideList(new String[]{"adj"}, new String[]{"val 62500"});
        registerPreset(oneAdj62500, 142);
        registerPreset(oneAdj62500, 143);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 0"}), 145);
        registerPreset(buildGuideList(new String[]{"adj1", "adj2"}, new String[]{"val 10823886", "val 50000"}), 150);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 45977"}), 152);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 43477"}), 153);
        GuideList oneAdj44444 = buildGuideList(new String[]{"adj"}, new String[]{"val 44444"});
        registerPreset(oneAdj44444, 154);
        registerPreset(oneAdj44444, 155);
        registerPreset(oneAdj44444, 173);
        GuideList twoAdj6500 = buildGuideList(new String[]{"adj1", "adj2"}, new String[]{"val 6500", "val 0"});
        registerPreset(twoAdj6500, 158);
        registerPreset(twoAdj6500, 159);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 13634"}), 160);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 18750"}), 161);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 68083"}), 162);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 53125"}), 163);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 31917"}), 164);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 46875"}), 165);
        GuideList oneAdj28028 = buildGuideList(new String[]{"adj"}, new String[]{"val 28028"});
        registerPreset(oneAdj28028, 166);
        registerPreset(oneAdj28028, 167);
        GuideList oneAdj33333 = buildGuideList(new String[]{"adj"}, new String[]{"val 33333"});
        registerPreset(oneAdj33333, 168);
        registerPreset(oneAdj33333, 169);
        registerPreset(oneAdj33333, 170);
        registerPreset(oneAdj33333, 171);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 55556"}), 172);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 85713"}), 174);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 14287"}), 175);
        registerPreset(buildGuideList(new String[]{"adj"}, new String[]{"val 10823886"}), 146);
        registerPreset(buildGuideList(new String[]{"adj1", "adj2"}, new String[]{"val 0", "val 50000"}), 149);
    }

    /**
     * Only the owner is set; the cursor starts with index 0 and lastPoint 0, and command and data
     * stay null until the caller assigns them.
     */
    public ShapeGeometryBuilder(ShapeNode shape) {
        this.owner = shape;
    }

    /**
     * Each coordinate goes through MathUtil.toInt and is wrapped as a plain FormulaValue, so the
     * result holds fixed numbers rather than guide references.
     */
    public static BoundsRect createBounds(double l, double t, double r, double b) {
        BoundsRect bounds = new BoundsRect();
        FormulaValue t2 = new FormulaValue(MathUtil.toInt(t));
        bounds.top = t2;
        FormulaValue l2 = new FormulaValue(MathUtil.toInt(l));
        bounds.left = l2;
        FormulaValue r2 = new FormulaValue(MathUtil.toInt(r));
        bounds.right = r2;
        FormulaValue b2 = new FormulaValue(MathUtil.toInt(b));
        bounds.bottom = b2;
        return bounds;
    }

    /**
     * Pairs names with values by position. When the array lengths differ the list comes back empty
     * rather than partly filled: two names with one value give no guides. Entries are added as
     * non-derived.
     */
    public static GuideList buildGuideList(String[] fnames, String[] fvalues) {
        GuideList list = new GuideList();
        if (fnames.length != fvalues.length) {
            return list;
        }
        for (int i = 0; i < fnames.length; i++) {
            list.add(fnames[i], fvalues[i], false);
        }
        return list;
    }

    /**
     * Scans the ten property slots 327 through 336 and reports whether any of them is set;
     * rebuildGuides reads the same slots.
     */
    public static boolean hasGuideAdjustments(ShapeNode shape) {
        for (int i = 0; i <= 9; i++) {
            int idx = i + 327;
            if (shape.guideValues.has(idx)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A shape that is not grouped and whose image source format is vector gets a line offset
     * instead of guide offsets. The painter's line width is cut to an int first and then divided
     * by 12700, so a width of 25400 gives a vertical offset of 2.0. The method returns there and
     * leaves the guide values alone.
     */
    public static void applyAdjustments(ShapeNode shape) {
        if (!shape.isGrouped()) {
            ShapeElement s = (ShapeElement) shape;
            if (s.hasImage() && s.getImageData().getSource().getFormat().isVector()) {
                int size = (int) ((ShapeContext) shape.context).getPainter().getLineWidth();
                ((ShapeContext) shape.context).getPainter().setLineOffset(0.0d, size / 12700.0d);
                return;
            }
        }
        // Zero deltas write the four guide values back unchanged.
        addOffsets(shape, 0, 0, 0, 0);
    }

    /**
     * Adds the four deltas to the values stored under keys 4143, 4145, 4144 and 4146 and stores
     * the sums back. For example, 100 under 4143 with dx 5 becomes 105. The values are read as
     * Integer and unboxed.
     */
    public static void addOffsets(ShapeNode shape, int dx, int dy, int dw, int dh) {
        GuideValues vals = shape.guideValues;
        int x = ((Integer) vals.getValue(4143)).intValue();
        int y = ((Integer) vals.getValue(4145)).intValue();
        int w = ((Integer) vals.getValue(4144)).intValue();
        int h = ((Integer) vals.getValue(4146)).intValue();
        vals.set(4143, x + dx);
        vals.set(4145, y + dy);
        vals.set(4144, w + dw);
        vals.set(4146, h + dh);
    }

    public static void applyPresetGuides(ShapeNode shape, GuideList list) {
        GuideList presetList;
        // A preset with at least one entry replaces the caller's entries completely. An empty
        // preset, or a type with no preset, leaves the list as passed in.
        if (presets.containsKey(shape.getShapeType())) {
            presetList = presets.get(shape.getShapeType());
            if (presetList.entries.size() > 0) {
                list.entries.clear();
                Iterator<GuideEntry> iter = presetList.entries.iterator();
                while (iter.hasNext()) {
                    GuideEntry item = iter.next();
                    list.add(item.name, item.formula.text, item.derived);
                }
            }
        }
        int shapeType = shape.getShapeType();
        // Without any adjustment property the list keeps the preset defaults. With one, the shape
        // type chooses how it is rewritten.
        if (hasGuideAdjustments(shape)) {
            switch (shapeType) {
                // These types read their adjustment slots in reverse order: the last guide takes
                // slot 327.
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 178:
                case 179:
                case 180:
                case 181:
                    rebuildGuides(shape, list, true);
                    break;
                // For this range a non-custom shape ends up with no guides at all, while a custom
                // shape gets rebuilt values.
                case 189:
                case 190:
                case 191:
                case 192:
                case 193:
                case 194:
                case 195:
                case 196:
                case 197:
                case 198:
                case 199:
                case 200:
                    if (shape.isCustomShape()) {
                        rebuildGuides(shape, list, false);
                    } else {
                        list.entries.clear();
                    }
                    break;
                default:
                    // Any other type is rewritten only if it is in the isComplexPreset set or is a
                    // custom shape; otherwise the copied defaults stand.
                    if (isComplexPreset(shapeType) || shape.isCustomShape()) {
                        rebuildGuides(shape, list, false);
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * Keeps only the non-derived guides, empties the list, which drops derived entries for good,
     * and re-adds each kept guide as "val N". N is the property in its slot scaled by 4.62962963,
     * plus the guide's current number, minus the scaled per-type default for that slot.
     */
    public static void rebuildGuides(ShapeNode shape, GuideList list, boolean backwards) {
        List<GuideEntry> guides = new ArrayList<>();
        for (GuideEntry i : list.entries) {
            if (!i.derived) {
                guides.add(i);
                guides.size();
            }
        }
        list.entries.clear();
        // Slot order: with three guides going forward, guide 0 reads property 327. Going
        // backwards, guide 0 reads 329 and guide 2 reads 327.
        for (int i2 = 0; i2 < guides.size(); i2++) {
            GuideEntry entry = guides.get(i2);
            int slot = backwards ? guides.size() - (i2 + 1) : i2;
            int idx = slot + 327;
            int val = ((Integer) shape.getProperty(idx)).intValue();
            // When no defaults exist for the type, or the slot is missing from them, nothing is
            // subtracted. A property of 5400 on "val 25000" then gives 25000 + 25000 = 50000.
            GuideValues a = PresetGuideDefaults.forShape(shape.getShapeType());
            int idx2 = 0;
            if (a != null && a.has(idx)) {
                idx2 = (int) (((Integer) a.get(idx)).intValue() * 4.62962963d);
            }
            // The base value is the second space-separated token of the formula text, so the text
            // must have the form "val N". Example: property 10800 with default 5400 on "val 25000"
            // gives 50000.000004 + 25000 - 25000, which rounds to 50000. A property equal to its
            // default returns the original value.
            double adj = Rounding.round((val * 4.62962963d) + (DecimalSymbols.parseDouble(StringUtil.split(entry.formula.text, ' ')[1]) - idx2));
            list.add(entry.name, StringUtil.format("val {0}", Integer.valueOf((int) adj)), entry.derived);
        }
    }

    /**
     * Adds a move to the arc's start only when that start differs from prevEnd in x or y, so arcs
     * that chain end to start stay one continuous run. The comparison is exact float equality, and
     * the move point is cut to ints.
     */
    public static void addMoveIfChanged(PathBuilder builder, ArcRange a, long prevEnd) {
        long start = a.startPoint();
        boolean b = Float.intBitsToFloat((int) start) == Float.intBitsToFloat((int) prevEnd);
        boolean c = FloatMath.getY(start) == FloatMath.getY(prevEnd);
        if (b && c) {
            return;
        }
        PathMove m = new PathMove();
        m.point = new PathPoint((int) Float.intBitsToFloat((int) start), (int) FloatMath.getY(start));
        MiscMath.add(builder.segments, m);
    }

    /**
     * Stores the list object itself under the type number, with no copy.
     */
    public static void registerPreset(GuideList guides, int presetShapeType) {
        presets.put(presetShapeType, guides, true);
    }

    /**
     * Preset types whose guides are rewritten from adjustment properties even when the shape is
     * not custom; applyPresetGuides uses this for types that have no explicit case.
     */
    public static boolean isComplexPreset(int shapeType) {
        switch (shapeType) {
            case 2:
            case 5:
            case 7:
            case 9:
            case 10:
            case 11:
            case 16:
            case 21:
            case 22:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 57:
            case 61:
            case 62:
            case 63:
            case 64:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 96:
            case 97:
            case 98:
            case 106:
            case 183:
            case 184:
            case 185:
            case 186:
            case 188:
                return true;
            default:
                return false;
        }
    }

    /**
     * Splits the arc into cubic pieces and appends one PathCurve per piece, made of two control
     * points and an end point with each coordinate cut to int.
     */
    public static void addCurveSegments(ArcRange a, PathBuilder builder) {
        KnotList curve = a.toCurves();
        for (int i = 0; i < curve.count(); i++) {
            CurveCursor cursor = new CurveCursor(curve, i);
            // Only an empty builder gets a PathStart, placed at the first piece's start so the
            // path has an origin. After that, gaps between arcs are bridged only by the moves the
            // callers add through addMoveIfChanged.
            if (builder.segments.size() == 0) {
                PathStart s = new PathStart();
                s.point = new PathPoint((int) Float.intBitsToFloat((int) cursor.start), (int) FloatMath.getY(cursor.start));
                MiscMath.add(builder.segments, s);
            }
            PathPoint p1 = new PathPoint((int) Float.intBitsToFloat((int) cursor.control1), (int) FloatMath.getY(cursor.control1));
            PathPoint p2 = new PathPoint((int) Float.intBitsToFloat((int) cursor.control2), (int) FloatMath.getY(cursor.control2));
            PathPoint p3 = new PathPoint((int) Float.intBitsToFloat((int) cursor.end), (int) FloatMath.getY(cursor.end));
            PathPoint[] ps = {p1, p2, p3};
            PathCurve curveSegment = new PathCurve(ps);
            MiscMath.add(builder.segments, curveSegment);
        }
    }

    /**
     * Width and height come from the owner's properties 4127 and 4128, and both flags are set so
     * the values are taken as given.
     */
    public final PathBuilder createPath() {
        PathBuilder builder = new PathBuilder();
        builder.kind = 5;
        builder.width = ((Integer) this.owner.getProperty(4127)).intValue();
        builder.hasWidth = true;
        builder.height = ((Integer) this.owner.getProperty(4128)).intValue();
        builder.hasHeight = true;
        return builder;
    }

    public final String addGuideFormula(FormulaContext context, FormulaTarget target, FormulaValue dim, boolean width) {
        FormulaSource[] srcs = ((ShapeElement) this.owner).getFormulaSources();
        String dimTag = "21600";
        // A formula-valued dim on an owner with formula sources is resolved through the context. A
        // formula-valued dim without sources falls to the else branch and uses the literal 21600.
        if (dim.isFormula && srcs != null) {
            int sourceIndex = dim.value;
            IdTable parts = new IdTable<>();
            FormulaSource[] sources = (FormulaSource[]) context.sources;
            // Operands are collected only when the source index lies within context.sources.
            // Otherwise parts stays empty, and only the name lookup and the final formula follow.
            if (sources != null && sourceIndex >= 0 && sourceIndex <= sources.length - 1) {
                context.collect(null, parts, sourceIndex, 0);
            }
            for (int i = 0; i < parts.size; i++) {
                int key = parts.keyAt(i);
                // Every operand reached from the source index becomes a non-derived guide named
                // after its key, so the final formula can refer to it.
                GuideEntry entry = new GuideEntry(FormulaContext.guideName(key), (FormulaOperand) parts.get(key), false);
                target.guides.formulas.add(entry);
            }
            // When no guide is mapped to this index, dimTag keeps its starting text "21600".
            if (((IdTable<Integer>) context.guideIndices).containsKey(dim.value)) {
                dimTag = FormulaContext.guideName(((IdTable<Integer>) context.guideIndices).get(dim.value));
            }
        } else {
            dimTag = DecimalSymbols.formatNumber(dim.isFormula ? 21600 : dim.value, 0);
        }
        String dimId = width ? "w" : "h";
        String tag = FormulaContext.guideName(context.nextGuideId);
        context.nextGuideId++;
        GuideList guides = target.guides;
        GuideEntry formulaEntry = guides.entryFactory.createEntry(StringUtil.format("*/ {0} {1} 21600", dimTag, dimId), tag, false);
        MiscMath.add(guides.formulas, formulaEntry);
        return tag;
    }

    /**
     * Reads pointCount values and joins each one to the point before it with a quarter ellipse.
     * swap flips after every value, so the arcs take turns leaving horizontally and leaving
     * vertically. The first arc starts from lastPoint as the previous call left it, which is the
     * origin on a fresh builder.
     */
    public final void addArcSegments(PathBuilder builder, boolean swap) {
        for (int c = 0; c < this.command.pointCount; c++) {
            // Both endpoints are cut to int coordinates before use.
            long t0 = FloatMath.pack((int) Float.intBitsToFloat((int) this.lastPoint), (int) FloatMath.getY(this.lastPoint));
            this.lastPoint = nextValue();
            long d = FloatMath.pack((int) Float.intBitsToFloat((int) this.lastPoint), (int) FloatMath.getY(this.lastPoint));
            // The distances along each axis are the ellipse's radii. The box is twice their size,
            // and its top-left is chosen so that one end of the quarter arc lies on t0 and the
            // other on d.
            float dx = Math.abs(Float.intBitsToFloat((int) d) - Float.intBitsToFloat((int) t0));
            float dy = Math.abs(FloatMath.getY(d) - FloatMath.getY(t0));
            float offX;
            float offY;
            if (swap) {
                offX = Float.intBitsToFloat((int) t0) - dx;
                offY = FloatMath.getY(d) - dy;
            } else {
                // Worked example, unswapped, from t0 (0,0) to d (100,50): dx 100, dy 50, top-left
                // (0,-50), size 200x100. The first case then starts at 180 degrees and sweeps -90,
                // which runs from (0,0) to (100,50).
                offX = Float.intBitsToFloat((int) d) - dx;
                offY = FloatMath.getY(t0) - dy;
            }
            long a = FloatMath.pack(offX, offY);
            float w = dx * 2.0f;
            float h = dy * 2.0f;
            long size = HashUtils.packSize(w, h);
            float start;
            float sweep;
            // Each branch covers one direction quadrant from t0 to d and sets a start angle and
            // sweep sign so the arc runs from t0 to d, bending one way or the other depending on
            // swap.
            if (Float.intBitsToFloat((int) t0) < Float.intBitsToFloat((int) d) && FloatMath.getY(t0) < FloatMath.getY(d)) {
                if (swap) {
                    sweep = 90.0f;
                    start = 270.0f;
                } else {
                    sweep = -90.0f;
                    start = 180.0f;
                }
            } else if (Float.intBitsToFloat((int) t0) < Float.intBitsToFloat((int) d) && FloatMath.getY(t0) > FloatMath.getY(d)) {
                if (swap) {
                    sweep = -90.0f;
                    start = 90.0f;
                } else {
                    sweep = 90.0f;
                    start = 180.0f;
                }
            } else if (Float.intBitsToFloat((int) t0) > Float.intBitsToFloat((int) d) && FloatMath.getY(t0) > FloatMath.getY(d)) {
                if (swap) {
                    sweep = 90.0f;
                    start = 90.0f;
                } else {
                    sweep = -90.0f;
                    start = 0.0f;
                }
            } else if (Float.intBitsToFloat((int) t0) > Float.intBitsToFloat((int) d) && FloatMath.getY(t0) < FloatMath.getY(d)) {
                if (swap) {
                    sweep = -90.0f;
                    start = 270.0f;
                } else {
                    sweep = 90.0f;
                    start = 0.0f;
                }
            } else {
                // No quarter arc fits between the points: just move to the new point.
                PathMove m = new PathMove(new PathPoint(Float.intBitsToFloat((int) d), FloatMath.getY(d)));
                // Points sharing an x or a y have no quarter arc between them, so the pen moves to
                // d instead. swap still flips so the turns stay in step.
                MiscMath.add(builder.segments, m);
                swap = !swap;
                continue;
            }
            ArcRange ar = new ArcRange();
            ar.topLeft = a;
            ar.size = size;
            ar.startAngle = start;
            ar.sweepAngle = sweep;
            addCurveSegments(ar, builder);
            swap = !swap;
        }
    }

    /**
     * Reads four values per piece: two corners of a rectangle, then two more points.
     * FloatMath.arcBetween turns them into an arc for the given shape type. Integer division means
     * that with pointCount 10 two pieces are drawn and the last two values are never read.
     */
    public final void addCubicCurves(PathBuilder builder, int shapeType, boolean swap) {
        int cpCount = this.command.pointCount / 4;
        long p = this.lastPoint;
        for (int c = 0; c < cpCount; c++) {
            this.lastPoint = nextValue();
            int startX = (int) Float.intBitsToFloat((int) this.lastPoint);
            int startY = (int) FloatMath.getY(this.lastPoint);
            this.lastPoint = nextValue();
            int endX = (int) Float.intBitsToFloat((int) this.lastPoint);
            int endY = (int) FloatMath.getY(this.lastPoint);
            this.lastPoint = nextValue();
            long p2 = FloatMath.pack((int) Float.intBitsToFloat((int) this.lastPoint), (int) FloatMath.getY(this.lastPoint));
            this.lastPoint = nextValue();
            long p3 = FloatMath.pack((int) Float.intBitsToFloat((int) this.lastPoint), (int) FloatMath.getY(this.lastPoint));
            ArcRange ar = FloatMath.arcBetween(Rect2.of(startX, startY, endX, endY), p2, p3, shapeType);
            // A move is checked before every piece except the first, and before the first as well
            // when swap is set. p starts at lastPoint from before the call and then follows each
            // piece's end.
            if (swap || c > 0) {
                addMoveIfChanged(builder, ar, p);
                swap = false;
            }
            p = ar.endPoint();
            addCurveSegments(ar, builder);
        }
    }

    /**
     * Reads three values per arc: a position, a radius pair and an angle pair. pointCount / 3
     * drops any remainder, so 7 values give two arcs.
     */
    public final void addEllipticalArcs(PathBuilder builder, boolean swap) {
        int arcCount = this.command.pointCount / 3;
        long p = this.lastPoint;
        for (int c = 0; c < arcCount; c++) {
            this.lastPoint = nextValue();
            long start = FloatMath.pack((int) Float.intBitsToFloat((int) this.lastPoint), (int) FloatMath.getY(this.lastPoint));
            this.lastPoint = nextValue();
            long size = FloatMath.pack((int) Float.intBitsToFloat((int) this.lastPoint), (int) FloatMath.getY(this.lastPoint));
            this.lastPoint = nextValue();
            long ptFlags = FloatMath.pack((int) Float.intBitsToFloat((int) this.lastPoint), (int) FloatMath.getY(this.lastPoint));
            ArcRange a = new ArcRange();
            // The angle pair is divided by 65536 before use. An x of 5898240 gives 90, so the
            // start becomes 270. A y of 5898240 gives a sweep of -90.
            a.startAngle = 360.0f - (Float.intBitsToFloat((int) ptFlags) / 65536.0f);
            a.sweepAngle = (-FloatMath.getY(ptFlags)) / 65536.0f;
            // The radii are doubled to give the box size.
            float w = Float.intBitsToFloat((int) size) * 2.0f;
            float h = FloatMath.getY(size) * 2.0f;
            long sz = HashUtils.packSize(w, h);
            a.size = sz;
            long cp = PointMath.offsetFrom(size, FloatMath.getY(start), Float.intBitsToFloat((int) start) - Float.intBitsToFloat((int) size));
            a.topLeft = cp;
            // The same rule as in addCubicCurves: only the first arc can skip the move check, and
            // only when swap is false.
            if (swap || c > 0) {
                addMoveIfChanged(builder, a, p);
                swap = false;
            }
            p = a.endPoint();
            addCurveSegments(a, builder);
        }
    }

    /**
     * Keeps index within 0 to length minus 1. Past the end it lands on the last element, so length
     * 3 and index 5 read data[2]. With empty data the first check sets -1, the second sets 0, and
     * the read that follows has no element to return.
     */
    public final int clampIndex() {
        if (this.index > this.data.length - 1) {
            this.index = this.data.length - 1;
        }
        if (this.index < 0) {
            this.index = 0;
        }
        return this.index;
    }

    // Reads the next packed point and advances the cursor.
    public final long nextValue() {
        long value = this.data[clampIndex()];
        // clampIndex runs again on the index that is already clamped, so index can become
        // data.length. The next read pulls it back, so reading past the end keeps returning the
        // last value.
        this.index = clampIndex() + 1;
        return value;
    }
}
