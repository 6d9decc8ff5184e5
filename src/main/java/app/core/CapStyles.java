package app.core;

public final class CapStyles {
    /**
     * Gives the item its own copy of its pen with flat caps at both ends.
     */
    public static Item applyCap(Item item) {
        Border pen = item.pen.copy();
        pen.capStyle = 0;
        pen.endCap = 0;
        item.pen = pen;
        return item;
    }
}
