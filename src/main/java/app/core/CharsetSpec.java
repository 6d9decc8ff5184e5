package app.core;

/**
 * Code page information that also names the charset used in mail headers.
 */
public final class CharsetSpec extends CodePageInfo {
    public final String headerName;

    public CharsetSpec(int codePage, String name, String headerName, String webName, String bodyName, int windowsCodePage, String javaName) {
        super(codePage, name, javaName, webName, bodyName, windowsCodePage);
        this.headerName = headerName;
    }
}
