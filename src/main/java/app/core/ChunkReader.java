/*
 * Reads one chunk record from the owner's input, but only when the global format id matches and
 * the record starts with the expected header. Each payload is fed into a running digest. The
 * reader then records whether the stored checksum, the reserved field and the block sequence
 * number all agree. dispose releases the digest once and clears it.
 */
package app.core;

public final class ChunkReader extends BlockReader implements Disposable
{
    public ChunkReader(GifReader owner)
    {
        super(owner, new ReaderSettings(null));

        // The digest starts empty and accumulates across every block read, so the value compared
        // for block N covers the payloads of all blocks read so far, not just this one.
        digest = new ByteBuffer2(0);
    }

    @Override
    public final boolean readBlock()
    {
        if (GlobalSettings.formatId == 1574)
        {
            // Any leading byte other than 15 rejects the record; the byte after it is read and
            // discarded.
            if (input.readByte() != 15) return false;

            input.readByte();

            int n1a, n1b, n2;

            n1a = input.readInt();
            n1b = input.readInt();
            n2 = input.readInt();

            // expected chunk signature
            if (n1a == 1128680791 && n1b == 1 && n2 == 65536)
            {
                input.readByte();
                input.readInt();

                final int blockIndex = input.readInt();
                final int length = input.readInt();
                final int reserved = input.readInt();
                final int checksum = input.readInt();

                final byte[] data = input.readBytes(length);

                digest.update(data, 0, data.length);

                // The count is raised before the comparison, so the first accepted block must
                // carry index 1, the second index 2, and so on.
                ++blockCount;
                checksumValid = checksum == digest.getValue() && reserved == 0 && blockIndex == blockCount;

                // The return value is independent of checksumValid: it is true only when the
                // current digest value is numerically below the stored checksum.
                return digest.getValue() < checksum;
            }
        }

        return false;
    }
    @Override public final void dispose()
    {
        // The null check makes dispose idempotent, so a second call releases nothing.
        if (digest != null)
        {
            digest.release();
            digest = null;
        }
    }

    public boolean checksumValid;
    public int blockCount;
    public ByteBuffer2 digest;
}
