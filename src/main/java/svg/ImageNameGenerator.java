/*
 * Produces successive image names from a base name, a running counter and an extension supplied on
 * each call.
 */
package svg;

import app.core.DecimalSymbols;
import app.core.StringUtil;

/**
 * Generates numbered image names of the form name.number.extension.
 */
public final class ImageNameGenerator extends NamedBase {
    public int counter;
    public ImageOwner owner = null;

    public ImageNameGenerator(
            String defaultName,
            PartDescriptor shape,
            String namePrefix,
            String extension,
            String type,
            boolean contentType,
            ImageOwner contentHash
    ) {
        super(
                defaultName,
                shape,
                namePrefix,
                extension,
                type,
                false,
                contentType
        );
    }

    /**
     * The counter is incremented before formatting, so the first call uses 1, then 2 and so on.
     * The base is the literal "image" whenever prefix is non-null, and defaultName only when
     * prefix is null.
     */
    public final String nextName(String encoding) {
        counter++;
        return StringUtil.format(
                "{0}.{1}.{2}",
                prefix != null ? "image" : defaultName,
                DecimalSymbols.formatNumber(counter),
                encoding
        );
    }
}
