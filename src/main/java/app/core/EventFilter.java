package app.core;

/**
 * Decides which reader events are passed on.
 */
public abstract class EventFilter {
    public abstract boolean accept(XmlReader reader);
}
