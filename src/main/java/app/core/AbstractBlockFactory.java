/*
 * Base for factories that create a Block of a requested size, recording a byte count.
 */
package app.core;

public abstract class AbstractBlockFactory {
    public final int byteCount;

    public AbstractBlockFactory(int byteCount) {
        this.byteCount = byteCount;
    }

    public abstract Block createBlock(int blockSize);
}
