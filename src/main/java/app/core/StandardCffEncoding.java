package app.core;

/**
 * Standard (0) or Expert (1) encoding, which is named by its id and not stored.
 */
public final class StandardCffEncoding extends CffEncoding {
    public final int id;

    public StandardCffEncoding(int id) {
        this.id = id;
    }

    @Override
    public int offsetAt(int position) {
        return id;
    }
}
