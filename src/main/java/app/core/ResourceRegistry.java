/*
 * Holds one static TagStack of ResourceLoader entries, shared by all users.
 */
package app.core;

public final class ResourceRegistry {
    public static final TagStack<ResourceLoader> loaders = new TagStack<>();
}
