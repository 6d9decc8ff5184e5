/*
 * An empty public class; its body declares no members at all.
 */
package app.core;

public class StartupModule8 {
}
