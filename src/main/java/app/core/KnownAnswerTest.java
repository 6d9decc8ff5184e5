package app.core;

/**
 * A self test that computes a value from fixed data and throws if it differs from the stored
 * answer.
 */
public abstract class KnownAnswerTest {
    public abstract void evaluate(Object input);
}
