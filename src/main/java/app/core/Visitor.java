package app.core;

import java.util.ArrayList;

/**
 * Keeps the path of lists being visited; the last one is the current list.
 */
public class Visitor {
    public final ArrayList<TypedItemList> path = new ArrayList<>();

    public void enter(TypedItemList list) {
        path.add(list);
    }

    public void exit() {
        path.remove(path.size() - 1);
    }
}
