/*
 * A class with no members. ObjectElement's constructor accepts one.
 */
package app.core;

public final class ObjectTag {
}
