/*
 * Holds a mutable list of MarkedContent children that starts out empty.
 */
package app.core;

import java.util.ArrayList;

public class ContainerElement {
    public ArrayList<MarkedContent> kids = new ArrayList<>();
}
