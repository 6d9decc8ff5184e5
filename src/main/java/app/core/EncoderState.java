package app.core;

import java.util.ArrayList;

/**
 * Output of a block encoder: blocks of bytes, the last one being written to, and the bits still
 * to encode.
 */
public final class EncoderState {
    public final Settings settings;
    public final ArrayList<Block> blocks = new ArrayList<>();
    public long bitCount;
    public boolean done;

    public EncoderState(Settings settings, long bitCount) {
        this.settings = settings;
        this.bitCount = bitCount;
        blocks.add(new Block());
    }

    public Block currentBlock() {
        return blocks.get(blocks.size() - 1);
    }

    public void openBlock() {
        Block block = new Block();
        block.open = true;
        blocks.add(block);
    }

    public static final class Settings {
        public int level;
    }

    /**
     * flush writes one byte and leaves the block closed.
     */
    public static final class Block {
        public boolean open;
        public int length;

        public boolean isOpen() {
            return open;
        }

        public void flush() {
            length++;
            open = false;
        }
    }
}
