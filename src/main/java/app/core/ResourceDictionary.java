/*
 * An empty public class with no fields, methods or constructors.
 */
package app.core;

public class ResourceDictionary {
}
