/*
 * Each of the four operations throws UnsupportedOperationException here, so a subclass must
 * override whichever one its callers use; calling any other one fails at run time. The kind value
 * is fixed at construction.
 */
package app.core;

/**
 * Base of several unrelated extensions; each subclass overrides the operation it supports.
 */
public abstract class Encoding {
    public final int kind;

    public Encoding(int kind) {
        this.kind = kind;
    }

    public void write(PdfWriter writer) {
        throw new UnsupportedOperationException();
    }

    public Contour[] cloneWithOffset(Contour[] input, float shift, Border stroke, Paint paint, int capacity) {
        throw new UnsupportedOperationException();
    }

    public void writeRecord(PackageWriter stream) {
        throw new UnsupportedOperationException();
    }

    public String getNativeStreamName() {
        throw new UnsupportedOperationException();
    }
}
