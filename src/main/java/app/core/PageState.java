package app.core;

import java.util.ArrayList;

/**
 * State of an XpsWriter writing loose page markup into one stream. A parser also uses it for the
 * path and encoding of its source, with settings of its own.
 */
public final class PageState {
    public XpsPageContext xps;
    public XmlPartWriter writer;
    public FixedPageWriter page;
    public int pageNumber = 1;
    public final ArrayList<String> linkNames = new ArrayList<>();
    public Object settings;
    public String path;
    public Object encoding;

    public PageState(ByteStream output, XpsPageSettings settings) {
        this.settings = settings;
        xps = new XpsPageContext(settings);
        writer = new XmlPartWriter(output);
    }

    public PageState(String path, Object encoding) {
        this.path = path;
        this.encoding = encoding;
    }
}
