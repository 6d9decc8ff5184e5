/*
 * Declares Renderable, an interface with no members.
 */
package svg;

public interface Renderable {}
