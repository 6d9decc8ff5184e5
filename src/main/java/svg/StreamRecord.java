/*
 * Abstract and without members, so only subclasses can be instantiated.
 */
package svg;

public abstract class StreamRecord
{
}
