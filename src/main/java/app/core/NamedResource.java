/*
 * Something that can report its name through getName.
 */
package app.core;

public interface NamedResource {
    String getName();
}
