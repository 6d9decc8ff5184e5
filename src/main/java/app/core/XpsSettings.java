package app.core;

import java.util.function.UnaryOperator;

/**
 * Options of XPS output. writer converts images XPS cannot hold (anything but JPEG, PNG and TIFF);
 * output receives the package.
 */
public class XpsSettings {
    public UnaryOperator<byte[]> writer;
    public String producer;
    public boolean openXps;
    public ByteStream output;
}
