/*
 * Item contract exposing a name plus primary and secondary display text.
 */
package app.core;

public interface NamedItem extends ItemBase {
    String getPrimaryText();

    String getSecondaryText();

    String getName();
}
