package app.core;

import java.util.ArrayList;

/**
 * The fill infos registered on a painted item.
 */
public final class Bounds {
    public final ArrayList<svg.FillInfo> items = new ArrayList<>();
}
