package app.core;

/**
 * The entries of a zip archive by name.
 */
public final class ArchiveSource {
    public final Entries entries = new Entries();

    public static final class Entries extends NamedMap<Entry> {
        public Entries() {
            super(false);
        }

        /**
         * The entry of a part path; a leading slash is not part of entry names.
         */
        public Entry getEntry(String path) {
            return get(path.startsWith("/") ? path.substring(1) : path);
        }
    }

    public static final class Entry {
        public final byte[] bytes;

        public Entry(byte[] bytes) {
            this.bytes = bytes;
        }

        public ByteBuffer2 open() {
            return new ByteBuffer2(bytes, false);
        }
    }
}
