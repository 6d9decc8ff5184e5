/*
 * Implements the Keccak sponge over a state of 25 lanes of 64 bits each. Subclasses choose the
 * output size through init and finish through doFinal. absorb stages input in queue until rate
 * bits are collected; absorbQueue then XORs the queue into the state and runs the 24-round
 * permutation. The first squeeze call appends the padding, absorbs the final block and extracts
 * rate bits into queue. Each later output byte is taken from queue, and the state is permuted
 * again whenever queue runs out. init must run before absorb, and only reset clears squeezing.
 */
package app.core;

import java.util.Arrays;

// absorb takes a length in bits; only the last absorb before squeeze may end inside a byte.
// It is a GraphicsState because StateCopier copies GraphicsState values as Sha3Digest.
public abstract class KeccakDigest extends GraphicsState {
    public static final long[] ROUND_CONSTANTS = {
            0x0000000000000001L, 0x0000000000008082L, 0x800000000000808aL, 0x8000000080008000L,
            0x000000000000808bL, 0x0000000080000001L, 0x8000000080008081L, 0x8000000000008009L,
            0x000000000000008aL, 0x0000000000000088L, 0x0000000080008009L, 0x000000008000000aL,
            0x000000008000808bL, 0x800000000000008bL, 0x8000000000008089L, 0x8000000000008003L,
            0x8000000000008002L, 0x8000000000000080L, 0x000000000000800aL, 0x800000008000000aL,
            0x8000000080008081L, 0x8000000000008080L, 0x0000000080000001L, 0x8000000080008008L};
    /**
     * ROTATIONS[i] is the left rotation applied to the lane moved into position LANES[i] during
     * the combined rho and pi step; together they chain through the 24 lanes other than lane 0.
     */
    public static final int[] ROTATIONS = {1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 2, 14, 27, 41, 56, 8, 25, 43, 62, 18, 39, 61, 20, 44};
    public static final int[] LANES = {10, 7, 11, 17, 18, 3, 5, 16, 8, 21, 24, 4, 15, 23, 19, 13, 12, 2, 20, 14, 22, 9, 6, 1};

    /**
     * Lane x + 5y of the 5 x 5 state; 25 lanes of 64 bits make 1600 bits.
     */
    public long[] state = new long[25];
    /**
     * 200 bytes is the full 1600-bit width, so the queue can hold a block of any rate.
     */
    public byte[] queue = new byte[200];
    /**
     * Block size in bits, set by init to 1600 minus twice the output length; for example 256 gives
     * 1088 bits, or 136 bytes.
     */
    public int rate;
    /**
     * While absorbing this counts the bits staged so far; while squeezing it counts the output
     * bits still unread in queue.
     */
    public int bitsInQueue;
    public boolean squeezing;
    public int fixedOutputLength;

    protected KeccakDigest() {
    }

    /**
     * The arrays are cloned, so the copy and the source can go on hashing independently from the
     * same point.
     */
    protected KeccakDigest(KeccakDigest source) {
        state = source.state.clone();
        queue = source.queue.clone();
        rate = source.rate;
        bitsInQueue = source.bitsInQueue;
        squeezing = source.squeezing;
        fixedOutputLength = source.fixedOutputLength;
    }

    public abstract String getAlgorithmName();

    public abstract int doFinal(byte[] output, int outOff);

    protected void init(int bitLength) {
        fixedOutputLength = bitLength;
        rate = 1600 - 2 * bitLength;
        reset();
    }

    public void reset() {
        Arrays.fill(state, 0L);
        Arrays.fill(queue, (byte) 0);
        bitsInQueue = 0;
        squeezing = false;
    }

    protected void absorb(byte[] data, int off, long bitLength) {
        // Steps through the input 8 bits at a time; the last step takes only the bits that remain.
        for (long i = 0; i < bitLength; i += 8) {
            int bits = (int) Math.min(8, bitLength - i);
            // The mask keeps only the valid low bits of a partial final byte; for example 3
            // remaining bits of 0xFF store 0x07.
            queue[bitsInQueue >>> 3] = (byte) (data[off + (int) (i >>> 3)] & (1 << bits) - 1);
            bitsInQueue += bits;
            // Testing for equality is enough because byte-aligned input fills the block exactly at
            // rate, which is a multiple of 8.
            if (bitsInQueue == rate) {
                absorbQueue();
            }
        }
    }

    protected void squeeze(byte[] output, int offset, long outputLength) {
        if (!squeezing) {
            // Sets the first padding bit directly after the message bits, inside the same byte
            // when the message ends mid-byte.
            queue[bitsInQueue >>> 3] |= (byte) (1 << (bitsInQueue & 7));
            // If that bit completes the block, the block is absorbed and the closing bit goes into
            // a fresh, zeroed block.
            if (++bitsInQueue == rate) {
                absorbQueue();
            }
            // The closing padding bit is the top bit of the last byte of the block.
            queue[(rate >>> 3) - 1] |= (byte) 0x80;
            absorbQueue();
            // extract sets bitsInQueue to rate, so from here on it counts unread output bits.
            extract();
            squeezing = true;
        }
        for (long i = 0; i < outputLength; i += 8) {
            // The current block of output is used up, so the state is permuted again to produce
            // more.
            if (bitsInQueue == 0) {
                permute();
                extract();
            }
            // rate - bitsInQueue is the number of bits already read, so bytes come from the front
            // of the queue; output is written in whole bytes even when outputLength is not a
            // multiple of 8.
            output[offset + (int) (i >>> 3)] = queue[(rate - bitsInQueue) >>> 3];
            bitsInQueue -= 8;
        }
    }

    private void absorbQueue() {
        for (int i = 0; i < rate >>> 3; i++) {
            // Queue byte i goes into lane i/8 at bit 8 * (i mod 8), which is little-endian byte
            // order within each lane.
            state[i >>> 3] ^= (queue[i] & 0xFFL) << ((i & 7) << 3);
        }
        // Zeroing the queue keeps bytes of the old block out of the next one, because absorb only
        // overwrites the bytes it reaches.
        Arrays.fill(queue, (byte) 0);
        bitsInQueue = 0;
        permute();
    }

    private void extract() {
        for (int i = 0; i < rate >>> 3; i++) {
            // Reads the lanes back in the same little-endian order that absorbQueue used to write
            // them.
            queue[i] = (byte) (state[i >>> 3] >>> ((i & 7) << 3));
        }
        bitsInQueue = rate;
    }

    private void permute() {
        long[] a = state;
        long[] c = new long[5];
        for (int round = 0; round < 24; round++) {
            // Theta: c[x] is the parity of column x.
            for (int x = 0; x < 5; x++) {
                c[x] = a[x] ^ a[x + 5] ^ a[x + 10] ^ a[x + 15] ^ a[x + 20];
            }
            for (int x = 0; x < 5; x++) {
                // Each column is XORed with the parity of the column to its left and the parity of
                // the column to its right, rotated by 1.
                long d = c[(x + 4) % 5] ^ Long.rotateLeft(c[(x + 1) % 5], 1);
                for (int y = 0; y < 25; y += 5) {
                    a[y + x] ^= d;
                }
            }
            // Rho and pi: t carries the lane being moved, starting with lane 1, and each step
            // stores it, rotated, at the next position in LANES.
            long t = a[1];
            for (int i = 0; i < 24; i++) {
                long next = a[LANES[i]];
                a[LANES[i]] = Long.rotateLeft(t, ROTATIONS[i]);
                t = next;
            }
            // Chi, row by row: c holds a copy of the row so every lane is updated from the row's
            // values before the step.
            for (int y = 0; y < 25; y += 5) {
                System.arraycopy(a, y, c, 0, 5);
                for (int x = 0; x < 5; x++) {
                    a[y + x] = c[x] ^ ~c[(x + 1) % 5] & c[(x + 2) % 5];
                }
            }
            // Iota: the round constant is XORed into lane 0 only.
            a[0] ^= ROUND_CONSTANTS[round];
        }
    }
}
