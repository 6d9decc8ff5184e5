/*
 * Abstract base with no members; subclasses share only this type.
 */
package svg;

public abstract class PropertyNode
{
}
