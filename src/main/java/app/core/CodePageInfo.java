/*
 * Immutable description of a code page: its number, its names under several naming schemes, and
 * the matching Windows code page number.
 */
package app.core;

public class CodePageInfo {
    public final int codePage;
    public final String name;
    public final String javaName;
    public final String webName;
    public final String bodyName;
    public final int windowsCodePage;

    /**
     * javaName is the third parameter, ahead of webName and bodyName, which differs from the order
     * of the field declarations.
     */
    public CodePageInfo(int codePage, String name, String javaName, String webName, String bodyName, int windowsCodePage) {
        this.codePage = codePage;
        this.name = name;
        this.javaName = javaName;
        this.webName = webName;
        this.bodyName = bodyName;
        this.windowsCodePage = windowsCodePage;
    }
}
