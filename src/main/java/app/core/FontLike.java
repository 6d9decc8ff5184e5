package app.core;

/**
 * A resource listed in a page resource dictionary: its name and the reference to its object.
 */
public interface FontLike {
    String getName();

    String getRef();
}
