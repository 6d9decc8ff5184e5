package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class RandomFactory {
    public static final RandomVariant defaultVariant = new RandomVariant("SHA1PRNG");

    public static final class Builder {
        public final String algorithm;
        public final byte[] personalization;
        public final EntropySourceProvider entropy;

        public Builder(String algorithm, byte[] personalization, EntropySourceProvider entropy) {
            this.algorithm = algorithm;
            this.personalization = personalization;
            this.entropy = entropy;
        }

        /**
         * Seeds a new generator with fresh entropy, then with whichever of the personalization,
         * nonce and additional input are given. Prediction resistance, asked here or by the
         * entropy source, mixes in a second block of entropy.
         */
        public SecureRandom build(byte[] nonce, boolean predictionResistant, byte[] additionalInput) {
            SecureRandom random;
            try {
                random = SecureRandom.getInstance(algorithm);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            random.setSeed(entropy.getEntropy(32));
            for (byte[] seed : new byte[][] { personalization, nonce, additionalInput }) {
                if (seed != null)
                    random.setSeed(seed);
            }
            if (predictionResistant || entropy.predictionResistant)
                random.setSeed(entropy.getEntropy(32));
            return random;
        }
    }
}
