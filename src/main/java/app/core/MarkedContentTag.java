/*
 * Holds the integer id of one marked-content sequence.
 */
package app.core;

public final class MarkedContentTag {
    public int contentId;
}
