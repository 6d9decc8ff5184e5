/*
 * wrap returns the reader itself when it is already an EventReader, otherwise a Wrapper whose
 * getText2 reads forward, consuming events until an end tag.
 */
package app.core;

public final class EventReaders {
    public static EventReader wrap(XmlReader reader) {
        return reader instanceof EventReader ? (EventReader) reader : new Wrapper(reader);
    }

    public static final class Wrapper extends GraphicsCodec implements EventReader {
        public Wrapper(XmlReader reader) {
            super(reader);
        }

        /**
         * Joins character, CDATA, space and entity text (events 4, 12, 6 and 9) until the end
         * tag (event 2).
         */
        @Override
        public String getText2() {
            StringBuilder text = new StringBuilder();
            // The first end tag reached stops the loop, and that event has already been consumed
            // by next; events of any other type are skipped without adding text.
            for (int event = next(); event != 2; event = next()) {
                if (event == 4 || event == 12 || event == 6 || event == 9)
                    text.append(getText());
            }
            return text.toString();
        }
    }
}
