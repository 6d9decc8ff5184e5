package app.core;

/**
 * Where a link or outline entry leads, and the name of the link target written for it.
 */
public final class NavigationTarget {
    public final Object destination;
    public String linkTarget;

    public NavigationTarget(Object destination) {
        this.destination = destination;
    }
}
