/*
 * An ObjectMap of plain Objects whose values() returns its own ValueCollection subclass, which
 * adds no members.
 */
package app.core;

public final class ObjectMapEntry extends ObjectMap<Object> {
    public ObjectMapEntry(int capacity) {
        super(capacity);
    }

    @Override
    public ObjectMapValues values() {
        return new ObjectMapValues();
    }

    public final class ObjectMapValues extends ValueCollection {
    }
}
