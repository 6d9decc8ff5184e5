package app.core;

/**
 * Document-wide state shared by the objects written to one PDF document.
 */
public class DocumentContext {
    public Resources resources = new Resources(this);
    public Settings settings = new Settings();
    public FontSettings fontSettings = new FontSettings();
    public StructureInfo structureInfo = new StructureInfo();
    public boolean embedImages;
    public int objectCount;

    public int nextObjectId() {
        return ++objectCount;
    }

    public static final class Resources {
        public FontManager fontManager;

        public Resources(DocumentContext context) {
            this.fontManager = new FontManager(context);
        }
    }

    public static final class Settings {
        public boolean noFontSubsetting;
    }

    /**
     * substitution: 0 always uses TrueType, 1 only for fonts outside FontManager.FALLBACK_FAMILIES,
     * 2 never embeds.
     */
    public static final class FontSettings {
        public boolean preferBuiltIn;
        public int substitution;
    }
}
