package app.core;

public abstract class BlockEncoder {
    public final int kind;

    public BlockEncoder(int kind) {
        this.kind = kind;
    }

    /**
     * Marks the bits of the state as written.
     */
    public void encodeBlock(EncoderState state) {
        state.bitCount = 0;
    }
}
