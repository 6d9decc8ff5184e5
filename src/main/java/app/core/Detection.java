package app.core;

/**
 * A charset guess and its confidence from 0 to 100.
 */
public final class Detection {
    public final Painter recognizer;
    public final int confidence;

    public Detection(Painter recognizer, int confidence) {
        this.recognizer = recognizer;
        this.confidence = confidence;
    }
}
