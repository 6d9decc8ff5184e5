package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * What the pages of one XPS output share: settings, namespaces, the fonts and images to store,
 * font subsets and warnings.
 */
public abstract class XpsExportContext {
    public final XpsSettings settings;
    public final Namespaces namespaces;
    public final TableDirectory<EmbeddedFont> fonts = new TableDirectory<>(false);
    public final ArrayList<XpsImage> images = new ArrayList<>();
    public final HashMap<Enumerator, FontSubset> subsets = new HashMap<>();
    public final ArrayList<String> warnings = new ArrayList<>();

    protected XpsExportContext(XpsSettings settings) {
        this.settings = settings;
        namespaces = new Namespaces(settings.openXps);
    }

    /**
     * True when the output is a whole package, false for loose page markup.
     */
    public abstract boolean isPackaged();

    /**
     * The folder part names of fonts and images start with.
     */
    public abstract String resourcePrefix();

    public void addWarning(int code, String message) {
        warnings.add(message);
    }

    /**
     * A valid XPS Name for a link target: letters, digits and '_', starting with a letter or '_'.
     */
    public String getAnchorName(String name) {
        StringBuilder result = new StringBuilder(name.length() + 1);
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            result.append(Character.isLetterOrDigit(c) && c < 128 ? c : '_');
        }
        if (result.length() == 0 || Character.isDigit(result.charAt(0))) {
            result.insert(0, '_');
        }
        return result.toString();
    }

    public String linkTargetFor(String name) {
        return getAnchorName(name);
    }

    /**
     * The subset of the font used on the pages, created with its font part on first use.
     */
    public FontSubset getSubset(Enumerator font) {
        FontSubset subset = subsets.get(font);
        if (subset == null) {
            String name = resourcePrefix() + UUID.randomUUID().toString().toUpperCase(Locale.ROOT) + ".odttf";
            subset = new FontSubset(font, name);
            subsets.put(font, subset);
            fonts.put(name, new EmbeddedFont(font, subset));
        }
        return subset;
    }

    public String getFontUri(Enumerator font) {
        return getSubset(font).uri;
    }

    /**
     * A length in font units as hundredths of the em, as glyph advances and offsets are given.
     */
    public static Object scaleMetric(int value, Enumerator font) {
        return DecimalSymbols.format(value * 100f / font.unitsPerEm, 2);
    }

    public static final class Namespaces {
        public final boolean openXps;

        public Namespaces(boolean openXps) {
            this.openXps = openXps;
        }

        public String xpsNamespace() {
            return openXps ? "http://schemas.openxps.org/oxps/v1.0" : "http://schemas.microsoft.com/xps/2005/06";
        }

        public String xamlNamespace() {
            return xpsNamespace() + "/resourcedictionary-key";
        }

        public String documentSequence() {
            return xpsNamespace();
        }

        public String documentStructure() {
            return xpsNamespace() + "/documentstructure";
        }
    }
}
