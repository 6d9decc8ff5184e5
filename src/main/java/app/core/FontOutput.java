/*
 * Abstract sink for font bytes: subclasses write count bytes from data, starting at offset.
 */
package app.core;

public abstract class FontOutput {
    public abstract void write(byte[] data, int offset, int count);
}
