package app.core;

/**
 * Marked-content reference.
 */
public final class MarkedContentRef extends MarkedContent {
    /** The identifier of the marked-content sequence. **/
    public int mcid;

    /** The written representation of an indirect reference to a page object. **/
    public String page;

    public MarkedContentRef(int pageStructId, String page) {
        this.mcid = pageStructId;
        this.page = page;
    }

    /**
     * Intentionally writes nothing; all output comes from write.
     */
    @Override
    public final void begin(ContentContext streamContext) {
    }

    @Override
    public final void write(PdfWriter tw) {
        // Emits a dictionary of the form <</Type /MCR /Pg page /MCID n>>. page is written
        // verbatim, so it must already be an indirect reference string.
        tw.write("<<");
        tw.writeEntry("/Type", "/MCR");
        tw.writeEntry("/Pg", page);
        tw.writeIntEntry("/MCID", mcid);
        tw.write(">>");
    }
}
