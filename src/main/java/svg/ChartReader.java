/*
 * Reads chart layout settings from an XML stream: option elements into an OptionList, catLst
 * children into Category objects, and lang and val attributes into a TextValue. NAMES maps each
 * element name to its index. Both loops switch on that index while the reader advances through the
 * children of the current element, and elements with other names are skipped.
 */
package svg;

import app.core.ContentTypeMap;
import app.core.DecimalSymbols;
import java.util.ArrayList;

public final class ChartReader extends ReaderBase
{
    /**
     * Index order matters: readCategories uses index 0, and readChartOptions uses indices 1 to 9,
     * storing each one slot lower.
     */
    public static final ContentTypeMap NAMES = new ContentTypeMap("cat",
            "orgChart",
            "chMax",
            "chPref",
            "bulletEnabled",
            "dir",
            "hierBranch",
            "animOne",
            "animLvl",
            "resizeHandles");

    public XmlReader reader;

    public ChartReader(XmlReader reader)
    {
        this.reader = reader;
    }

    public static OptionList readChartOptions(XmlReader in)
    {
        OptionList options = new OptionList();

        // The name of the element being read when the call starts is what bounds the hasNext loop.
        String var = in.getName();
        while (in.hasNext(var))
        {
            switch (NAMES.indexOf(in.getName()))
            {
                // For example, chMax has index 2 and goes into slot 1 as an IntValue of its val
                // attribute, with -1 passed as the default.
                case 1:
                    options.put(0, in.readBool("val", false));
                    break;
                case 2:
                    options.put(1, new IntValue(in.readInt("val", -1)));
                    break;
                case 3:
                    options.put(2, new IntValue(in.readInt("val", -1)));
                    break;
                case 4:
                    options.put(3, in.readBool("val", false));
                    break;
                // Enumerated options read val with a textual default and pass it to the matching
                // ChartEnums parser together with a fallback index.
                case 5:
                {
                    String val = in.readString("val", "norm");
                    options.put(4, ChartEnums.DIRECTION.parse(val, 0));
                    break;
                }
                case 6:
                {
                    String val = in.readString("val", "norm");
                    options.put(5, ChartEnums.HIER_BRANCH.parse(val, 3));
                    break;
                }
                case 7:
                {
                    String val = in.readString("val", "one");
                    options.put(6, ChartEnums.ANIM_ONE.parse(val, 1));
                    break;
                }
                case 8:
                {
                    String val = in.readString("val", "none");
                    options.put(7, ChartEnums.ANIM_LEVEL.parse(val, 0));
                    break;
                }
                case 9:
                {
                    String val = in.readString("val", "rel");
                    options.put(8, ChartEnums.RESIZE_HANDLES.parse(val, 1));
                    break;
                }
                default:
                    skipElement(in);
                    in.skip();
            }
        }
        return options;
    }

    /**
     * Reads the categories of a catLst element.
     * @param in The reader to read the categories from.
     * @return The categories.
     */
    public static Category[] readCategories(XmlReader in)
    {
        // The wrapper holds the same reader, so attributes read through reader.reader come from
        // in.
        ChartReader reader = new ChartReader(in);
        ArrayList<Category> result = new ArrayList<>();

        while (in.nextIn("catLst", 0) != false)
        {
            int var  = NAMES.indexOf(in.getName());
            switch (var)
            {
                case 0:
                    Category cat = new Category();
                    cat.type = reader.reader.readString("type", "");
                    // A missing pri is parsed from the string "0".
                    cat.priority = DecimalSymbols.parseInt(reader.reader.readString("pri", "0"));
                    result.add(cat);
                    result.size();
                    break;
                default:
                    skipElement(in);
                    in.skip();
            }
        }
        // An empty list gives an empty array, never null.
        return result.toArray(new Category[0]);
    }

    public static TextValue readText(XmlReader in)
    {
        TextValue var = new TextValue();
        // Both attributes are read with the empty string as their default.
        var.lang = in.readString("lang", "");
        var.value = in.readString("val", "");

        return var;
    }
}
