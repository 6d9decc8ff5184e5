/*
 * Pairs a name with a Destination, both held in public mutable fields.
 */
package app.core;

public final class NamedDestination {
    public String name;
    public Destination destination;

    public NamedDestination(String name, Destination destination) {
        this.name = name;
        this.destination = destination;
    }
}
