package app.core;

/**
 * A unit of storage handed out by a block factory.
 */
public abstract class Block {
}
