/*
 * Packs bits into a byte array, most significant bit first, when built with a byte array (mode 1).
 * accumulate sets the bit under mask in buffer and advance moves mask down one place. After the
 * eighth bit, the byte is stored at index and writing moves to the next byte. Built with no
 * arguments (mode 2), the same three ints instead hold a line-end type, length and width, which
 * toString prints.
 */
package app.core;

public final class BitWriter
{
    public int index;
    public final int mode;
    public int mask;
    public int buffer;
    public Object data;

    public BitWriter() {
        this.mode = 2;
        this.mask = 0;
        this.index = 0;
        this.buffer = 0;
    }

    public int getBuffer() {
        switch (this.mode) {
            default:
                return this.buffer;
            case 0:
                return this.buffer;
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            default:
                return super.toString();
            // Index values 0 to 6 pick a type name, mask is printed as the length and buffer as
            // the width.
            case 2: {
                String type;
                switch (this.index) {
                    case 0:
                        type = "None";
                        break;
                    case 1:
                        type = "Arrow";
                        break;
                    case 2:
                        type = "Stealth";
                        break;
                    case 3:
                        type = "Diamond";
                        break;
                    case 4:
                        type = "Oval";
                        break;
                    case 5:
                        type = "Open";
                        break;
                    case 6:
                        type = "Custom";
                        break;
                    default:
                        type = "Unknown DrLineEndType value.";
                        break;
                }
                return StringUtil.format("Type:{0} Length:{1} Width:{2}", new Object[] {
                    type, PathUtils.formatValue(this.mask), PathUtils.formatValue(this.buffer)
                });
            }
        }
    }

    public BitWriter(final byte[] data) {
        this.mode = 1;
        this.data = data;
        this.reset();
    }

    public void flushIfNeeded() {
        // mask still 128 means no advance has happened since the last reset, so no partly filled
        // byte is written.
        if (this.mask != 128 && this.index < ((byte[])this.data).length) {
            this.writeByte();
        }
    }

    public void setIndex(final int n) {
        this.flushIfNeeded();
        this.reset();
        this.index = n;
    }

    /**
     * The copy comes from the no-argument constructor, so its mode is 2 whatever this one's is,
     * and it refers to the same data array rather than a clone.
     */
    public BitWriter copy() {
        final BitWriter bitWriter = new BitWriter();
        bitWriter.index = this.index;
        bitWriter.mask = this.mask;
        bitWriter.buffer = this.buffer;
        bitWriter.data = this.data;
        return bitWriter;
    }

    public boolean isFull() {
        return this.mask == 1;
    }

    public void writeByte() {
        ((byte[])this.data)[this.index] = (byte)this.buffer;
    }

    public void reset() {
        this.mask = 128;
        this.buffer&= 0;
    }

    public void advance() {
        if (this.isFull()) {
            this.writeByte();
            // setIndex sees mask 1, not 128, so it stores the byte again before reset clears
            // buffer and sets mask back to 128.
            this.setIndex(this.index + 1);
        }
        else {
            this.mask >>= 1;
        }
    }

    /**
     * Sets the bit selected by the current mask in the buffer.
     */
    public void accumulate() {
        // Casting and then masking turns mask 128 into 128 instead of -128. For example,
        // accumulating at masks 32 and 4 leaves buffer at 36.
        this.buffer += (byte)this.mask & 0xFF;
    }
}
