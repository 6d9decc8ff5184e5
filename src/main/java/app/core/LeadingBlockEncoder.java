package app.core;

/**
 * Writes a one-byte block ahead of the data.
 */
public final class LeadingBlockEncoder extends BlockEncoder {
    public LeadingBlockEncoder() {
        super(1);
    }

    @Override
    public void encodeBlock(EncoderState state) {
        state.openBlock();
        state.currentBlock().flush();
    }
}
