/*
 * An abstract child list type that declares no members of its own.
 */
package svg;

public abstract class ContainerList extends ChildList
{
}
