/*
 * Holds a chart's title and axis texts with their palettes, the series line and fill text values,
 * and the categories, on a base built with 4.
 */
package svg;

import app.core.FontDescriptor2;

public final class ChartStyle extends FontDescriptor2
{
    public String titleText;
    public String xText;
    public String yText;
    public Palette title;
    public Palette xTitle;
    public Palette yTitle;
    public Formatting chartCount;
    public TextValue[] seriesLines;
    public TextValue[] seriesFills;
    public Category[] categories;

    public ChartStyle(String root)
    {
        super(4);
    }
}
