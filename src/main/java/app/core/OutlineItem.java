/*
 * An immutable outline entry: title, nesting level and navigation target, set once.
 */
package app.core;

public final class OutlineItem {
    public final String title;
    public final int level;
    public final NavigationTarget target;

    public OutlineItem(String title, int level, NavigationTarget target) {
        this.title = title;
        this.level = level;
        this.target = target;
    }
}
