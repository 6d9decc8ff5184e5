/*
 * Context for exporting a full XPS package. Font and image parts go under a fixed resource folder,
 * and the package holds the parts, the root relationships and the zip writer. RelationshipTypes
 * builds relationship URIs on the same openXps flag that Namespaces uses, so markup and
 * relationships always agree on one schema family.
 */
package app.core;

/**
 * Context of a whole XPS package.
 */
public final class XpsContext extends XpsExportContext {
    public final XpsPackage pkg;
    public final RelationshipTypes relationshipTypes;
    public PackagePart currentPart;
    public DocumentInfo documentInfo;
    public PaintProvider paintProvider;

    public XpsContext(XpsSettings settings, XpsPackage pkg) {
        super(settings);
        this.pkg = pkg;
        // Built from settings.openXps, the same flag the superclass passes to Namespaces.
        relationshipTypes = new RelationshipTypes(settings.openXps);
    }

    @Override
    public boolean isPackaged() {
        return true;
    }

    @Override
    public String resourcePrefix() {
        // getSubset joins this prefix, an upper-case random UUID and ".odttf" into a font part
        // name inside the package.
        return "/Documents/1/Resources/";
    }

    /**
     * The code is dropped here, because addWarning stores only the message.
     */
    public void warn(int code, String message) {
        addWarning(code, message);
    }

    /**
     * The parts of the package, its relationships, and the zip writer and stream it is saved to.
     */
    public static final class XpsPackage {
        public final PackageContent content = new PackageContent();
        /**
         * The package-level relationship set, rooted at "/".
         */
        public final RelationshipSet relationships = new RelationshipSet("/");
        public final PackageWriter2 writer;
        public final ByteStream output;

        public XpsPackage(PackageWriter2 writer, ByteStream output) {
            this.writer = writer;
            this.output = output;
        }
    }

    public static final class RelationshipTypes {
        public final boolean openXps;

        public RelationshipTypes(boolean openXps) {
            this.openXps = openXps;
        }

        /**
         * base ends with "/", so each suffix is appended directly; with openXps, printTicket gives
         * the oxps base followed by "printticket".
         */
        public String base() {
            return openXps ? "http://schemas.openxps.org/oxps/v1.0/" : "http://schemas.microsoft.com/xps/2005/06/";
        }

        public String printTicket() {
            return base() + "printticket";
        }

        public String restrictedFont() {
            return base() + "restricted-font";
        }

        public String startPart() {
            return base() + "fixedrepresentation";
        }

        public String documentStructure() {
            return base() + "documentstructure";
        }

        /**
         * The same for both flag values; core properties use the OPC namespace.
         */
        public String coreProperties() {
            return "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
        }
    }
}
