/*
 * Finishes encoding a shape block. At settings level 2 or higher it first runs a
 * LeadingBlockEncoder, then opens and flushes one block per byte of state.bitCount, marks state
 * done, and defers to the base encoder.
 */
package app.core;

public final class ShapeBlockEncoder extends BlockEncoder
{
    @Override
    public final void encodeBlock(final EncoderState state) {
        if (state.settings.level >= 2) {
            new LeadingBlockEncoder().encodeBlock(state);
        }
        // The loop count is bitCount rounded up to whole bytes. For example, 17 bits gives 3
        // iterations.
        for (int i = 0; i < MathUtil.ceilDivide(state.bitCount, 8); ++i) {
            if (!state.currentBlock().isOpen()) {
                state.openBlock();
            }
            state.currentBlock().flush();
        }
        state.done = true;
        super.encodeBlock(state);
    }

    public ShapeBlockEncoder() {
        super(0);
    }
}
