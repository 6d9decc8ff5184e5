/*
 * An empty public class with no members declared inside it.
 */
package app.core;

public class StartupModule7 {
}
