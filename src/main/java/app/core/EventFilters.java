package app.core;

public final class EventFilters {
    /**
     * Passes every event that is not whitespace.
     */
    public static final class Default extends EventFilter {
        @Override
        public boolean accept(XmlReader reader) {
            return !reader.isWhitespace();
        }
    }
}
