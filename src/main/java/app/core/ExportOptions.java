package app.core;

/**
 * mode 0 embeds fonts as SVG fonts, mode 2 writes glyphs only; other modes write no glyphs.
 */
public class ExportOptions {
    public int mode;
}
