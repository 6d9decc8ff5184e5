/*
 * Sets up the KeccakDigest sponge as SHA-3, accepting only 224, 256, 384 or 512-bit outputs;
 * doFinal adds the domain bits, squeezes, resets, and returns the byte count.
 */
package app.core;

public final class Sha3Digest extends KeccakDigest
{
	public Sha3Digest(int bitLength)
	{
		if (bitLength != 224 && bitLength != 256 && bitLength != 384 && bitLength != 512)
		{
			throw new IllegalArgumentException(MessageFormatter.concat("'bitLength' ", bitLength, " not supported for SHA-3"));
		}

		init(bitLength);
	}

	public Sha3Digest(Sha3Digest source)
	{
		super(source);
	}

	@Override
	public final String getAlgorithmName()
	{
		return "SHA3-" + fixedOutputLength;
	}

	@Override
	public final int doFinal(
		byte[] output,
		int outOff)
	{
		// Absorbs the two SHA-3 domain-separation bits before padding; a 256-bit digest returns
		// 32.
		absorb(new byte[]{ 0x02 }, 0, 2L);

		squeeze(output, outOff, fixedOutputLength);

		reset();

		return fixedOutputLength / 8;
	}
}
