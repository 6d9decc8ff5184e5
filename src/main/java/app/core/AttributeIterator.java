package app.core;

/**
 * Walks the attributes of an element: next moves to the following one, and getName and getValue
 * describe it.
 */
public interface AttributeIterator {
    String getName();

    String getValue();

    boolean next();
}
