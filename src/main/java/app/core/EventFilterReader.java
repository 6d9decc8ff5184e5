/*
 * Adapts an XmlReader into an EventReader that skips events an EventFilter rejects. Text queries
 * go straight to the wrapped reader.
 */
package app.core;

public final class EventFilterReader extends GraphicsCodec implements EventReader
{
    public EventReader delegate;
    public final EventFilter filter;

    @Override
    public final String getText2() {
        return this.delegate.getText2();
    }

    public EventFilterReader(final XmlReader xmlReader, final EventFilter filter) {
        this(EventReaders.wrap(xmlReader), filter);
    }

    private EventFilterReader(final EventReader delegate, final EventFilter filter) {
        super(delegate);
        this.delegate = delegate;
        this.filter = filter;
    }

    /**
     * Reads events until the current one is accepted or the end of the document (8) is reached.
     */
    @Override
    public final int next() {
        int n;
        do {
            n = this.delegate.next();
        } while (!this.filter.accept(this) && n != 8);
        return n;
    }
}
