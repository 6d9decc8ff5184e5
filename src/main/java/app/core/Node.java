/*
 * A tree node with a settable parent link that can be handed to a StructureHandler.
 */
package app.core;

public interface Node
{
    Node getParent();

    void setParent(final Node p0);

    void accept(StructureHandler handler);
}
