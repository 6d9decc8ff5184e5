/*
 * An image part to store: its part name and bytes.
 */
package app.core;

public final class XpsImage {
    public final String name;
    public final byte[] data;

    public XpsImage(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }
}
