/*
 * Supplies a Frame and a text description for an integer id.
 */
package app.core;

import svg.Frame;

public interface ElementSource {
    Frame createFrame(int id);

    String describe(int id);
}
