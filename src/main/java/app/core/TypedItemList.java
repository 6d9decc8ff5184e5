/*
 * Collection of Contour items that also files each added item into one of four lists by kind (1,
 * 2, 8 or 16) before adding it to the base collection. A visit brackets the base traversal with
 * enter and exit.
 */
package app.core;

import java.util.ArrayList;

public final class TypedItemList extends NodeCollection<Contour> {
    public ArrayList<Contour> oneByteItems;
    public ArrayList<Contour> twoByteItems;
    public ArrayList<Contour> eightItems;
    public ArrayList<Contour> sixteenItems;
    public int rowCount;
    public int columnCount;

    /**
     * Items of any other kind go only to the base collection; the return value is whatever addItem
     * gives.
     */
    public final int addByType(Contour item) {
        switch (item.kind) {
            case 1: {
                MiscMath.addAndGetIndex(this.oneByteItems, item);
                break;
            }
            case 2: {
                MiscMath.addAndGetIndex(this.twoByteItems, item);
                break;
            }
            case 8: {
                MiscMath.addAndGetIndex(this.eightItems, item);
                break;
            }
            case 16: {
                MiscMath.addAndGetIndex(this.sixteenItems, item);
            }
        }
        return this.addItem(item);
    }

    public TypedItemList() {
        this.oneByteItems = new ArrayList<>();
        this.twoByteItems = new ArrayList<>();
        this.eightItems = new ArrayList<>();
        this.sixteenItems = new ArrayList<>();
    }

    public TypedItemList(int n, int n2, int n3, int n4) {
        this.oneByteItems = new ArrayList<>(n);
        this.twoByteItems = new ArrayList<>(n2);
        this.eightItems = new ArrayList<>(n3);
        this.sixteenItems = new ArrayList<>(n4);
        // Besides sizing the lists, the third and fourth arguments also become rowCount and
        // columnCount.
        this.rowCount = n3;
        this.columnCount = n4;
    }

    @Override
    public final void accept(Visitor visitor) {
        visitor.enter(this);
        super.accept(visitor);
        visitor.exit();
    }

    public final Contour[] toItemArray() {
        // Returns only the kind-1 items, not the whole collection.
        return this.oneByteItems.toArray(new Contour[0]);
    }

    /**
     * Returns the addItem result for the last item, or -1 for an empty array.
     */
    public final int addAll(Contour[] items) {
        int index = -1;
        if (items.length > 0)
            for (int i = 0; i < items.length; ++i)
                index = this.addByType(items[i]);
        return index;
    }
}
