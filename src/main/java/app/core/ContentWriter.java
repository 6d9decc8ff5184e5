package app.core;

import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Stores the images of the pages of an XpsWriter, once per distinct image data.
 */
public final class ContentWriter {
    public final UnaryOperator<byte[]> converter;
    public final XpsWriter owner;

    public ContentWriter(UnaryOperator<byte[]> converter, XpsWriter owner) {
        this.converter = converter;
        this.owner = owner;
    }

    public XpsExportContext context() {
        return owner.context instanceof DocumentState ? ((DocumentState) owner.context).xps : (XpsExportContext) ((PageState) owner.context).xps;
    }

    /**
     * The part name of the image: image is returned as it is when already a name; image data
     * is stored unless known holds its hash. Data in a format XPS cannot hold goes through the
     * converter first.
     */
    public String imageName(Object image, Map<String, String> known) {
        if (!(image instanceof byte[])) {
            return String.valueOf(image);
        }
        byte[] data = (byte[]) image;
        String hash = ByteOrderUtil.hashOf(data);
        String name = known.get(hash);
        if (name != null) {
            return name;
        }
        int format = ImageFormats.detect(data);
        if (format != ImageFormats.JPEG && format != ImageFormats.PNG && format != ImageFormats.TIFF && converter != null) {
            data = converter.apply(data);
            format = ImageFormats.detect(data);
        }
        XpsExportContext context = context();
        name = context.resourcePrefix() + "image" + (context.images.size() + 1) + (format == ImageFormats.JPEG ? ".jpg" : format == ImageFormats.TIFF ? ".tif" : ".png");
        context.images.add(new XpsImage(name, data));
        owner.attachedResources.put(hash, name);
        return name;
    }
}
