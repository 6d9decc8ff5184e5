package app.core;

/**
 * A value a StreamSerializer can write.
 */
public interface Serializable {
}
