package app.core;

/**
 * The bytes a charset is guessed from.
 */
public final class Probe {
    public byte[] rawInput;
}
