/*
 * Returns text in NFC, composing sequences; for example, "e" plus a combining acute accent becomes
 * "é".
 */
package app.core;

import java.text.Normalizer;

public final class TextNormalizer {
    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFC);
    }
}
