/*
 * Declares an options type with no members, which RenderContext wraps in a RenderSettings.
 */
package app.core;

public class RenderOptions {
}
