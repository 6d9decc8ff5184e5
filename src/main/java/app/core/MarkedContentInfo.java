/*
 * Holds a marked-content id together with its page and parent element.
 */
package app.core;

public final class MarkedContentInfo {
    public int mcid;
    public String page;
    public ContainerElement parent;
}
