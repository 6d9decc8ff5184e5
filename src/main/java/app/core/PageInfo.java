package app.core;

/**
 * Begins and ends the content of a page; transform, when set, applies to all of it.
 */
public class PageInfo {
    public Transform transform;
}
