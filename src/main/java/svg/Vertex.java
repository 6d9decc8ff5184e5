/*
 * Declares no members and adds no behavior of its own.
 */
package svg;

public class Vertex
{
}
