/*
 * An empty public class; nothing is declared inside its body.
 */
package app.core;

public class StartupModule4 {
}
