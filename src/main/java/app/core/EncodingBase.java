package app.core;

/**
 * An encoding backed by a Java charset; hasPreamble tells whether getPreamble returns the
 * byte-order mark.
 */
public abstract class EncodingBase extends SingleByteEncoding {
    public final boolean hasPreamble;

    public EncodingBase(CharsetSpec spec, boolean hasPreamble) {
        super(spec);
        this.hasPreamble = hasPreamble;
    }
}
