/*
 * An IllegalArgumentException subtype carrying only a message.
 */
package app.core;

public final class TagArgumentException extends IllegalArgumentException
{
    public TagArgumentException(String message)
    {
        super(message);
    }
}
