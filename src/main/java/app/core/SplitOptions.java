/*
 * An immutable bundle of style properties and three flags, splitDashes, splitCompound and
 * closeFigures, all fixed by the constructor.
 */
package app.core;

public final class SplitOptions {
    public final StyleProperties properties;
    public final boolean splitDashes;
    public final boolean splitCompound;
    public final boolean closeFigures;

    public SplitOptions(StyleProperties properties, boolean splitDashes, boolean splitCompound, boolean closeFigures) {
        this.properties = properties;
        this.splitDashes = splitDashes;
        this.splitCompound = splitCompound;
        this.closeFigures = closeFigures;
    }
}
