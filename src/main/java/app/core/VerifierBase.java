package app.core;

/**
 * Checks a signature over the data written to its output stream.
 */
public abstract class VerifierBase {
    public final int kind;

    public VerifierBase(int kind) {
        this.kind = kind;
    }

    public abstract ExceptionWrappingOutputStream getOutputStream();

    public abstract boolean verify(byte[] signature) throws PdfRuntimeException;
}
