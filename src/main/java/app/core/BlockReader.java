package app.core;

/**
 * Reads blocks from the stream of its owner.
 */
public abstract class BlockReader {
    public final GifReader owner;
    public final ReaderSettings settings;
    public final WordStream input;

    public BlockReader(GifReader owner, ReaderSettings settings) {
        this.owner = owner;
        this.settings = settings;
        this.input = owner.input;
    }

    public abstract boolean readBlock();
}
