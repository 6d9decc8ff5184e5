/*
 * Handler implementation with an empty body that adds no members.
 */
package app.core;

public final class DefaultHandler implements Handler
{
}
