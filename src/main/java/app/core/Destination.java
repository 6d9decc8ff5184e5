package app.core;

/**
 * A destination view to display upon opening a document.
 */
public final class Destination {
    public String page;

    /**
     * The type of view that specifies some combination of the left, top, right, and bottom coordinates of
     * the page as well as the magnification factor at which the page shall be displayed.
     */
    public int fitType;

    /**
     * The x coordinate of the left edge of the visible area.
     */
    public float left;

    /**
     * The y coordinate of the top edge of the visible area.
     */
    public float top;

    public float zoom;

    // region << Constructors >>

    public Destination(String page, int fitType, float top) {
        this.page = page;
        this.fitType = fitType;
        this.top = top;
    }

    public Destination(String page) {
        this.page = page;
        // fitType 0 selects /XYZ, which is what withZoom relies on.
        fitType = 0;
    }

    // endregion

    /**
     * Creates an XYZ destination with the given position and zoom.
     */
    public static Destination withZoom(String page, float left, float top, float zoom) {
        // Only negative zoom is rejected; zero is accepted.
        if(zoom < 0)
            throw new IllegalArgumentException("ZoomFactor");

        Destination dst = new Destination(page);
        dst.left = left;
        dst.top = top;
        dst.zoom = zoom;
        return dst;
    }

    public final void write(PdfWriter tw) {
        String destStr = this.page;
        final String mode;
        // fitType values 0-7 map to /XYZ, /Fit, /FitH, /FitV, /FitR, /FitB, /FitBH and /FitBV. Any
        // other value throws before anything is written.
        switch (fitType)
        {
            case 0:
                mode = "/XYZ";
                break;
            case 1:
                mode = "/Fit";
                break;
            case 2:
                mode = "/FitH";
                break;
            case 3:
                mode = "/FitV";
                break;
            case 4:
                mode = "/FitR";
                break;
            case 5:
                mode = "/FitB";
                break;
            case 6:
                mode = "/FitBH";
                break;
            case 7:
                mode = "/FitBV";
                break;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }

        tw.writeFormat("[{0} {1}", destStr, mode);
        // Coordinates are truncated toward zero, e.g. 12.9 becomes "12" and -3.7 becomes "-3".
        // Only zoom keeps its fractional part.
        String xStr = Integer.toString((int)left);
        String yStr = Integer.toString((int)top);
        String yyStr = Integer.toString((int)0.0F);
        String zoomStr = PdfWriter.formatNumber(zoom);
        // This switch must cover the same values as the one above. /Fit and /FitB write no
        // operands, /FitH and /FitBH write only top, and /FitV and /FitBV write only left.
        switch (fitType)
        {
            case 0:
                tw.write(StringUtil.format(" {0} {1} {2}", xStr, yStr, zoomStr));
                break;
            case 1:
                break;
            case 2:
            case 6:
                tw.writeFormatSingle(" {0}", yStr);
                break;
            case 3:
            case 7:
                tw.writeFormatSingle(" {0}", xStr);
                break;
            case 4:
                tw.writeFormat(" {0} {1}", xStr, yyStr);
                tw.writeFormat(" {0} {1}", "0", yStr);
                break;
            case 5:
                break;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: FitType");
        }

        // Closes the array opened by the first writeFormat call.
        tw.write("]");
    }
}
