package app.core;

/**
 * Reads the header of a GIF stream. GIF has no resolution: 96 dpi is assumed horizontally and the
 * pixel aspect ratio gives the vertical resolution.
 */
public class GifReader {
    public final WordStream input;
    public final GifScreenInfo screenDescriptor;

    public GifReader(ByteStream stream) {
        input = new WordStream(stream);
        // signature and version, "GIF89a"
        input.readBytes(6);
        screenDescriptor = new GifScreenInfo(input);
    }

    public float getXDpi() {
        return 96.0F;
    }

    public float getYDpi() {
        int aspect = screenDescriptor.aspectRatio;
        return aspect == 0 ? 96.0F : 96.0F * (aspect + 15) / 64.0F;
    }
}
