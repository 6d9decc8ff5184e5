package app.core;

public final class Utf16BeDetector extends Painter {

    @Override
    public final Detection detect(Probe probe) {
        // Reads at most 30 bytes as big-endian pairs; an odd trailing byte is never read.
        int limit = Math.min(probe.rawInput.length, 30);
        int confidence = 10;
        for (int i = 0; i < limit - 1; i += 2) {
            int two_bytes = (probe.rawInput[i] & 0xFF) << 8 | (probe.rawInput[i + 1] & 0xFF);

            if (i == 0 && two_bytes == 0xFEFF) {
                // FE FF in a first two octets almost certainly indicates big-endian UTF-16 text.
                confidence = 100;
                break;
            }

            confidence = Painter.adjustConfidence(two_bytes, confidence);
            // 0 and 100 are final, so scanning further cannot change the outcome.
            if(confidence==0 || confidence==100) {
                break;
            }
        }

        // Without a byte order mark, fewer than 4 bytes give no confidence.
        if(limit < 4 && confidence < 100) {
            confidence = 0;
        }
        // Null rather than a zero-confidence detection.
        return confidence > 0 ? new Detection(this, confidence) : null;
    }

    @Override
    public final String charsetName() {
        return "UTF-16BE";
    }
}
