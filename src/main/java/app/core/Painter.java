package app.core;

/**
 * A charset recognizer, which also carries a current transform for painting.
 */
public abstract class Painter {
    public final Transform matrix = new Transform();

    public Transform currentMatrix() {
        return matrix;
    }

    public abstract Detection detect(Probe probe);

    public abstract String charsetName();

    /**
     * Steps the confidence for one UTF-16 code unit: down 10 for a zero unit, up 10 for a Latin-1
     * character or line feed, kept within 0..100.
     */
    public static int adjustConfidence(int codeUnit, int confidence) {
        if (codeUnit == 0)
            confidence -= 10;
        else if (codeUnit >= 0x20 && codeUnit <= 0xFF || codeUnit == 0x0A)
            confidence += 10;
        return Math.max(0, Math.min(100, confidence));
    }
}
