/*
 * Wraps a SecureRandom as an entropy source: getEntropy returns length bytes from generateSeed,
 * and predictionResistant is only stored here.
 */
package app.core;

import java.security.SecureRandom;

public final class EntropySourceProvider {
    public final SecureRandom source;
    public final boolean predictionResistant;

    public EntropySourceProvider(SecureRandom source, boolean predictionResistant) {
        this.source = source;
        this.predictionResistant = predictionResistant;
    }

    public byte[] getEntropy(int length) {
        return source.generateSeed(length);
    }
}
