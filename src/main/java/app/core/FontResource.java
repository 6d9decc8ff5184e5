package app.core;

/**
 * Simple font resource.<p></p>
 * This class stores common descendant data.
 */
public abstract class FontResource extends FontBase
        implements FontLike {

    public boolean bold;
    public boolean italic;

    // PDF font resource name
    public String resourceName;

    // Full name of the font
    public String fullName;

    /**
     * The font descriptor of this font.
     */
    public FontDescriptor2 fontDescriptor;


    /**
     * The encoding of this font.
     */
    public Encoding encoding;


    public FontResource(DocumentContext documentContext, boolean bold, boolean italic, Encoding encoding,
                        FontDescriptor2 fontDescriptor) {
        super(documentContext);

        this.bold = bold;
        this.italic = italic;
        this.encoding = encoding;
        this.fontDescriptor = fontDescriptor;
        StringBuilder builder = new StringBuilder("/F");
        // fontIndex is padded to five digits, and adding 17 maps '0'..'9' to 'A'..'J'. For
        // example, font 42 becomes "00042" and then "/FAAAEC".
        String strNum = StringUtil.format("{0:D5}", fontIndex);
        // Maps each digit to a letter ('0' -> 'A')
        for(int i = 0; i < strNum.length(); i++)
            builder.append((char) (strNum.charAt(i) + 17));
        resourceName = builder.toString();

        builder.setLength(0);
        // For subset fonts the base name is prefixed with the resource name and '+', e.g.
        // "/FAAAEC+Name". If subsetting is disabled in settings or the descriptor is not a subset,
        // the prefix is just "/".
        builder.append(((DocumentContext) document).settings.noFontSubsetting || !this.fontDescriptor.isSubset() ? "/" : resourceName + '+');
        String s = ((Enumerator) this.fontDescriptor.metrics).postScriptName;
        if (s != null) {
            builder.append(s);
        }
        // The style suffix follows the base name. Both flags give ",BoldItalic", and neither flag
        // adds nothing.
        if (this.bold && this.italic) {
            builder.append(",BoldItalic");
        } else if (this.bold) {
            builder.append(",Bold");
        } else if (this.italic) {
            builder.append(",Italic");
        }
        fullName = builder.toString();
    }


    /**
     * Scales the widths value to 1000 em.
     */
    public final int scaleToThousandths(int w) {
        // Converts font units to thousandths of an em. For example, w=1024 with unitsPerEm 2048
        // gives 500.
        return MathUtil.toIntSafe(w * 1000.0 / ((Enumerator) fontDescriptor.metrics).unitsPerEm);
    }

    // region Interface FontLike

    @Override
    public final String getResourceName() {
        return resourceName;
    }

    // endregion
}
