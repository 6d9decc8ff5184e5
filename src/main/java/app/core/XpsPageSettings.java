package app.core;

import java.io.OutputStream;

/**
 * Options of XPS page output: the paint, and where fonts and images go, either files in
 * resourceFolder or, without one, resourceStream.
 */
public class XpsPageSettings extends XpsSettings {
    public ContextPath paint;
    public String resourceFolder;
    public OutputStream resourceStream;

    public ContextPath getPaint() {
        return paint;
    }
}
