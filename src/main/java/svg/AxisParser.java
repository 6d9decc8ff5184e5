/*
 * Reads one chart axis element from a ChartXmlReader into an AxisModel. parseAxis picks the axis
 * type from the element name and reads the leading id and hidden values. It then walks each child
 * element, mapping its position in ELEMENT_NAMES to a setter or to a numbered slot in axis.values.
 * Scaling, display-unit, gridline and tick-label blocks get their own inner loops over the same
 * reader. After the children, applyDefaults installs copies of fresh shape properties into the
 * title and the linked group, and a last check on the axis group's Y2 value adjusts properties 8
 * and 9.
 */
package svg;

import app.core.ContentTypeMap;
import app.core.MathUtil;
import app.core.NamedMap;
import app.core.StringUtil;
import app.core.TextUtils2;

public final class AxisParser extends ChartElementParser
{

    /**
     * The position of each name is the case label used in parseAxis and readGridlines: extLst is
     * at 37, catAx 38, dateAx 39, serAx 40, valAx 41 and axis 42. Inserting or reordering names
     * shifts every one of those labels.
     */
    public static final ContentTypeMap ELEMENT_NAMES = new ContentTypeMap(
            "id", "hidden", "axId", "catScaling", "valScaling", "scaling", "delete", "axPos", "majorGridlines",
            "minorGridlines", "title", "numFmt", "majorTickMark", "minorTickMark", "majorTickMarks",
            "minorTickMarks", "tickLabels", "tickLblPos", "spPr", "txPr", "crossAx", "crosses", "crossesAt",
            "crossBetween", "majorUnit", "minorUnit", "dispUnits", "units", "auto", "lblAlgn", "lblOffset",
            "tickLblSkip", "tickMarkSkip", "noMultiLvlLbl", "baseTimeUnit", "majorTimeUnit", "minorTimeUnit",
            "extLst", "catAx", "dateAx", "serAx", "valAx", "axis");

    /**
     * Builds a new AxisProperties and sets property 8 to a -90 degree angle only when the axis
     * reports rotation. New PropsCopy wrappers of its shape properties then replace whatever the
     * title's group and, if present, the linked group held. The title is only seen once case 10 of
     * parseAxis has assigned it, which is why parseAxis calls this after the child loop.
     */
    public static void applyDefaults(AxisModel axis)
    {
        AxisProperties props = new AxisProperties();
        if (axis.hasRotation())
        {
            props.setProperty(8, AngleUtil.fromDegrees(-90D));
        }

        TitleModel title = axis.title;
        if (title != null)
        {
            PropsRef props2 = title.getGroup().getProps().shapeProps;
            ((PropsHolder) props2).value = new PropsCopy(props.shapeProps);
        }

        if (axis.getGroup().linked != null)
        {
            PropsRef props2 = axis.getGroup().linked.getGroup().getProps().shapeProps;
            ((PropsHolder) props2).value = new PropsCopy(props.shapeProps);
        }
    }

    /**
     * Parses the axis element the reader is positioned on and returns the populated model; chart
     * also receives the axis id. Any element name other than the five axis names throws
     * IllegalArgumentException.
     */
    public static AxisModel parseAxis(ChartContext reader, Parent chart)
    {
        AxisParser parser = new AxisParser(reader);
        ChartXmlReader input = reader.xml;
        String name = input.getName();

        int type;
        // Maps the element name to the model type: catAx and dateAx give 0, serAx gives 1, valAx
        // and axis give 2. For example, "valAx" sits at position 41 and becomes type 2.
        switch (ELEMENT_NAMES.indexOf(name))
        {
            default:
                throw new IllegalArgumentException("Unexpected axis type.");

            case 38:
            case 39:
                type = 0;
                break;

            case 40:
                type = 1;
                break;

            case 41:
            case 42:
                type = 2;
                break;
        }

        AxisModel axis = new AxisModel(type, chart);
        // Whether the element was a date axis is recorded in slot 2, but only when isSet reports
        // true.
        if (axis.isSet())
        {
            axis.values.set(2, "dateAx".equals(name));
        }

        // The id and hidden values are read here only in namespace 28. The id is also pushed to
        // chart.setId, and finishing this pass sets state 3.
        if (StringUtil.equals(input.getNamespace(), Namespaces.get(28, false)))
        {
            while (input.next())
            {
                switch (ELEMENT_NAMES.indexOf(input.getName()))
                {
                    case 0:
                        axis.setId(input.getIntValue());
                        chart.setId(axis.getId());
                        break;

                    case 1:
                        axis.setValue(input.getStringValue());
                        break;

                    default:
                        skipElement(input);
                        break;
                }
            }
            axis.setState(3);
        }
        input.endElement();
        // Each pass handles one child of the axis element. The default branch skips unknown
        // children so that the loop keeps advancing.
        while (input.isInside(name))
        {
            switch (ELEMENT_NAMES.indexOf(input.getName()))
            {
                default:
                    skipElement(input);
                    input.skipCurrent();
                    break;

                case 2:
                {
                    // An axId with no val gives id 0 and overwrites any id read in the leading
                    // pass.
                    int id = input.getIntAttribute("val", 0);
                    axis.setId(id);
                }
                break;

                case 3:
                {
                    // catScaling sets scaling kind 0 and copies only the field at AXIS_FIELDS
                    // position 45 into scaling.setting. Every other child is skipped until next()
                    // reports no more.
                    axis.scalingKind = 0;
                    ScalingModel scaling = axis.getScaling();
                    ContentTypeMap fields = ChartHelpers.AXIS_FIELDS;
                    do
                    {
                        if (!input.next())
                        {
                            break;
                        }
                        if (ChartHelpers.AXIS_FIELDS.indexOf(input.getName()) == 45)
                        {
                            ChartHelpers.applyValue(input, scaling.setting);
                        } else
                        {
                            skipElement(input);
                        }
                    } while (true);
                    input.endElement();
                }
                break;

                case 4:
                {
                    // valScaling sets scaling kind 2 and reads the max, the min and the major and
                    // minor unit holders from its children. These are the same unit holders that
                    // majorUnit and minorUnit write later.
                    axis.scalingKind = 2;
                    ContentTypeMap fields1 = ChartHelpers.AXIS_FIELDS;
                    do
                    {
                        if (!input.next())
                        {
                            break;
                        }
                        Any oh;
                        switch (ChartHelpers.AXIS_FIELDS.indexOf(input.getName()))
                        {
                            case 59:
                                axis.getScaling().setMax(ChartHelpers.readNumber(input));
                                break;

                            case 60:
                                axis.getScaling().setMin(ChartHelpers.readNumber(input));
                                break;

                            case 62:
                                oh = axis.getMajorUnit();
                                ChartHelpers.applyValue(input, oh);
                                break;

                            case 63:
                                oh = axis.getMinorUnit();
                                ChartHelpers.applyValue(input, oh);
                                break;

                            default:
                                skipElement(input);
                                break;
                        }
                    } while (true);
                    input.endElement();
                }
                break;

                case 5:
                {
                    ScalingModel scaling = axis.getScaling();
                    ContentTypeMap fields2 = ChartHelpers.AXIS_FIELDS;
                    ChartXmlReader input2 = reader.xml;
                    // Reads the children of scaling. base is kept only when val parses to a
                    // number, and baseState 1 marks it as given, so a missing or non-numeric val
                    // leaves base untouched. max and min fall back to 0.0 when val is absent, and
                    // orientation parses "minMax" when val is missing.
                    while (input2.isStartElement("scaling", 0))
                    {
                        String name2;
                        double d3;
                        switch (ChartHelpers.AXIS_FIELDS.indexOf(input2.getName()))
                        {
                            case 14:
                                scaling.extensions = ReferenceParser.parseReference(reader);
                                break;

                            case 58:
                                d3 = input2.getDoubleAttribute("val", Double.NaN);
                                if (!Double.isNaN(d3))
                                {
                                    scaling.base = d3;
                                    scaling.baseState = 1;
                                }
                                break;

                            case 59:
                            {
                                double d1 = input2.getDoubleAttribute("val", 0.0D);
                                scaling.setMax(new DoubleValue(d1));
                            }
                            break;

                            case 60:
                            {
                                double d2 = input2.getDoubleAttribute("val", 0.0D);
                                scaling.setMin(new DoubleValue(d2));
                            }
                            break;

                            case 61:
                                name2 = input2.getAttribute("val", "minMax");
                                scaling.orientation = EnumParsers.orientation.parse(name2, 1);
                                break;

                            default:
                                skipElement(input2);
                                input2.skipCurrent();
                                break;
                        }
                    }
                }
                break;

                case 6:
                {
                    // A delete element with no val counts as true.
                    boolean bool = input.getBooleanAttribute("val", true);
                    axis.setValue(bool);
                }
                break;

                case 7:
                {
                    String value = input.getAttribute("val", "");
                    // An axPos with no val parses the empty string, with 0 passed as the fallback.
                    axis.setFlag(EnumParsers.axisPosition.parse(value, 0));
                }
                break;

                case 8:
                {
                    // Major and minor gridlines share readGridlines, which loops until the named
                    // element ends; the results land in slots 18 and 19.
                    MajorGridlines gridlines = parser.readGridlines("majorGridlines");
                    axis.values.set(18, gridlines);
                }
                break;

                case 9:
                {
                    MajorGridlines gridlines1 = parser.readGridlines("minorGridlines");
                    axis.values.set(19, gridlines1);
                }
                break;

                case 10:
                    axis.title = ChartHelpers.readTitle(axis, reader);
                    break;

                case 11:
                {
                    FormatRef format = ChartHelpers.readFormat(input);
                    axis.values.set(21, format);
                }
                break;

                case 12:
                {
                    int major = EnumParsers.tickMark(input.getAttribute("val", ""));
                    axis.values.set(16, major);
                }
                break;

                case 13:
                {
                    int minor = EnumParsers.tickMark(input.getAttribute("val", ""));
                    axis.values.set(17, minor);
                }
                break;

                case 14:
                    // majorTickMarks and minorTickMarks hand slot pairs 16/29 and 17/30 to
                    // finishStep. Slots 16 and 17 are the same ones that majorTickMark and
                    // minorTickMark write, so the later element decides what remains there.
                    ChartHelpers.finishStep(reader, axis.values, 16, 29);
                    break;

                case 15:
                    ChartHelpers.finishStep(reader, axis.values, 17, 30);
                    break;

                case 16:
                {
                    // tickLabels sets state 2 before reading, so a following tickLblPos still
                    // overrides it. Of its children only extLst is kept, in slot 27.
                    axis.setState(2);
                    ChartXmlReader input3 = reader.xml;
                    while (input3.isStartElement("tickLabels", 0))
                    {
                        switch (ELEMENT_NAMES.indexOf(input3.getName()))
                        {
                            default:
                                skipElement(input3);
                                input3.skipCurrent();
                                break;

                            case 37:
                            {
                                NamedMap<Extension> data = ReferenceParser.parseReference(reader);
                                axis.values.set(27, data);
                            }
                            break;
                        }
                    }
                }
                break;

                case 17:
                {
                    String s3 = input.getAttribute("val", "");
                    // tickLblPos replaces the axis state, with 2 as the fallback.
                    axis.setState(EnumParsers.tickLabelPos.parse(s3, 2));
                }
                break;

                case 18:
                    ChartHelpers.readTextProperties(reader, axis.getShapeProperties());
                    break;

                case 19:
                    ChartHelpers.readShapeProperties(reader, axis.getGroupValue());
                    break;

                case 20:
                {
                    // crossAx stores the crossing axis id in slot 7, 0 when val is missing.
                    int value1 = input.getIntAttribute("val", 0);
                    axis.values.set(7, value1);
                }
                break;

                case 21:
                {
                    String s4 = input.getAttribute("val", "");
                    axis.setCrosses(EnumParsers.crosses.parse(s4, 0));
                }
                break;

                case 22:
                {
                    // crossesAt stores its value in slot 6 and forces crosses to 3, so element
                    // order decides the outcome. crossesAt followed by crosses ends with the
                    // parsed crosses value; the reverse order ends with 3.
                    double max = input.getDoubleAttribute("val", 0.0D);
                    axis.values.set(6, max);
                    axis.setCrosses(3);
                }
                break;

                case 23:
                {
                    String s5 = input.getAttribute("val", "");
                    int b = EnumParsers.crossBetween.parse(s5, 0);
                    axis.values.set(8, b);
                }
                break;

                case 24:
                {
                    Any oh1 = axis.getMajorUnit();
                    // A majorUnit with no val writes 1.0; the minorUnit below writes 0.5.
                    oh1.setValue(input.getDoubleAttribute("val", 1.0D));
                }
                break;

                case 25:
                {
                    Any oh2 = axis.getMinorUnit();
                    oh2.setValue(input.getDoubleAttribute("val", 0.5D));
                }
                break;

                case 26:
                case 27:
                {
                    // The UnitModel starts with flag1 true. A recognised unit attribute in
                    // namespace 28, or any child element, clears it.
                    ContentTypeMap fields3 = ChartHelpers.AXIS_FIELDS;
                    ChartXmlReader input4 = reader.xml;
                    UnitModel units = new UnitModel();
                    String s6 = input4.getName();
                    // stays true while nothing has been read for this element
                    boolean flag1 = true;
                    String s8;
                    if (StringUtil.equals(input4.getNamespace(), Namespaces.get(28, false))
                            && TextUtils2.isUnit(s8 = input4.getAttribute("unit", "")))
                    {
                        units.setUnit(EnumParsers.unit.parse(s8, 9));
                        flag1 = false;
                    }
                    while (input4.isInside(s6))
                    {
                        switch (ChartHelpers.AXIS_FIELDS.indexOf(input4.getName()))
                        {
                            case 14:
                                units.extensions = ReferenceParser.parseReference(reader);
                                break;

                            case 64:
                            {
                                // A child at position 64 with no val is parsed as "thousands",
                                // with 9 as the fallback.
                                String s9 = input4.getAttribute("val", "thousands");
                                units.setUnit(EnumParsers.unit.parse(s9, 9));
                            }
                            break;

                            case 65:
                            {
                                double value2 = input4.getDoubleAttribute("val", 0.0D);
                                // mode 1 marks a custom divisor taken from val, or 0.0 when val is
                                // absent.
                                units.mode = 1;
                                units.customUnit = value2;
                            }
                            break;

                            case 66:
                            case 67:
                            {
                                ChartXmlReader input6 = reader.xml;
                                // Each label child builds a new ChartRef owned by the axis,
                                // reading extensions, properties, style and text until that
                                // element ends. If several appear, the last one wins.
                                ChartRef dtable = new ChartRef(axis);
                                String s10 = input6.getName();
                                while (input6.isInside(s10))
                                {
                                    switch (ChartHelpers.AXIS_FIELDS.indexOf(input6.getName()))
                                    {
                                        case 14:
                                            dtable.extensions = ReferenceParser.parseReference(reader);
                                            break;

                                        case 18:
                                            ChartHelpers.readTextProperties(reader, dtable.getShapeProperties());
                                            break;

                                        case 22:
                                            dtable.style = ChartHelpers.readStyle(reader);
                                            break;

                                        case 25:
                                            ChartHelpers.readShapeProperties(reader, dtable.getTextProperties());
                                            break;

                                        case 55:
                                            dtable.text = ChartHelpers.readLabel(reader);
                                            break;

                                        default:
                                            skipElement(input6);
                                            input6.skipCurrent();
                                            break;
                                    }
                                }
                                units.label = dtable;
                            }
                            break;

                            default:
                                skipElement(input4);
                                input4.skipCurrent();
                                break;
                        }
                        // Any child, even a skipped one, marks the element as non-empty.
                        flag1 = false;
                    }
                    // An element with neither a unit attribute nor children leaves flag1 true.
                    // Slot 9 then becomes null, which clears units stored by an earlier dispUnits
                    // or units element; a kept model is linked back to the axis.
                    if (flag1)
                    {
                        units = null;
                    }
                    if (units != null)
                    {
                        units.axis = axis;
                    }
                    axis.values.set(9, units);
                }
                break;

                case 28:
                {
                    // auto only ever writes TRUE, so auto val="false" leaves slot 1 as it was.
                    boolean flag2 = input.getBooleanAttribute("val", true);
                    if (flag2)
                    {
                        axis.values.set(1, Boolean.TRUE);
                    }
                }
                break;

                case 29:
                {
                    String s11 = input.getAttribute("val", "");
                    // lblAlgn is parsed with 1 as the fallback and stored in slot 10.
                    int b1 = EnumParsers.tickLabelSkip.parse(s11, 1);
                    axis.values.set(10, b1);
                }
                break;

                case 30:
                    // lblOffset defaults to 100 when val is missing.
                    axis.values.set(11, input.getIntAttribute("val", 100));
                    break;

                case 31:
                    // tickLblSkip stores the skip count (default 1) and sets slot 26 to FALSE at
                    // the same time.
                    axis.values.set(25, input.getIntAttribute("val", 1));
                    axis.values.set(26, Boolean.FALSE);
                    break;

                case 32:
                    axis.values.set(28, input.getIntAttribute("val", 1));
                    break;

                case 33:
                {
                    boolean flag3 = input.getBooleanAttribute("val", true);
                    // noMultiLvlLbl with no val counts as true.
                    axis.values.set(20, flag3);
                }
                break;

                case 34:
                {
                    // baseTimeUnit, majorTimeUnit and minorTimeUnit are all parsed with
                    // majorTickMarks and land in slots 4, 13 and 15.
                    int l = EnumParsers.majorTickMarks(input.getAttribute("val", ""));
                    axis.values.set(4, l);
                }
                break;

                case 35:
                {
                    int i1 = EnumParsers.majorTickMarks(input.getAttribute("val", ""));
                    axis.values.set(13, i1);
                }
                break;

                case 36:
                {
                    int j1 = EnumParsers.majorTickMarks(input.getAttribute("val", ""));
                    axis.values.set(15, j1);
                }
                break;

                case 37:
                    axis.extensions = ReferenceParser.parseReference(reader);
                    break;
            }
        }
        // Runs only after every child has been read, so the title from case 10 is already in
        // place.
        applyDefaults(axis);
        // This check uses the axis's own group value, after applyDefaults has run. When Y2 is
        // approxEqual to -1000, property 8 is removed from that group's shape properties and
        // property 9 is set to TRUE.
        if (MathUtil.approxEqual(axis.getGroupValue().getProps().getY2().getValue(), -1000D))
        {
            ((PropsHolder) axis.getGroupValue().getProps().shapeProps).group.unset(8);
            axis.getGroupValue().getProps().setProperty(9, Boolean.TRUE);
        }
        return axis;
    }

    /**
     * Reads the children of the element named parent into a new MajorGridlines; it is used for
     * both major and minor gridlines. spPr goes to properties, extLst goes to extensions, and
     * everything else is skipped. An empty element still yields a non-null object.
     */
    public final MajorGridlines readGridlines(String parent)
    {
        MajorGridlines gridlines = new MajorGridlines();
        while (reader.xml.isStartElement(parent, 0))
        {
            switch (ELEMENT_NAMES.indexOf(reader.xml.getName()))
            {
                case 18:
                    ChartHelpers.readTextProperties(reader, gridlines.properties);
                    break;

                case 37:
                    gridlines.extensions = ReferenceParser.parseReference(reader);
                    break;

                default:
                    skipElement(reader.xml);
                    reader.xml.skipCurrent();
                    break;
            }
        }
        return gridlines;
    }

    /**
     * Holds the context whose xml reader is the same cursor that parseAxis advances, so
     * readGridlines continues from wherever parseAxis left the reader.
     */
    public ChartContext reader;

    public AxisParser(ChartContext reader)
    {
        this.reader = reader;
    }
}
