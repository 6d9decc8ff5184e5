package app.core;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Runs the signed data through a digest and checks the resulting hash with a DSA-style verifier.
 */
public final class SignatureVerifier<T extends KeyData> extends VerifierBase
{
	public final HashFunction digest;
	public final DsaVerifier verifier;

	/**
	 * @param verifier the signature verifier
	 * @param digest the digest the signed data is fed into
	 * @param data unused
	 */
	public SignatureVerifier(DsaVerifier verifier, HashFunction digest, T data)
	{
		super(2);
		this.verifier = verifier;
		this.digest = digest;
	}

	@Override
	public final ExceptionWrappingOutputStream getOutputStream()
	{
		return new HashingOutputStream(digest);
	}

	/**
	 * @throws PdfRuntimeException wrapping any failure while decoding or verifying the signature
	 */
	@Override
	public final boolean verify(byte[] sigData) throws PdfRuntimeException
	{
		try
		{
			// Decoding runs before the digest is finalized. Any failure, including a top object
			// that is not a sequence, is wrapped in PdfRuntimeException.
			BigInteger[] rs = decodeSignature(sigData);

			byte[] digestVal = new byte[digest.getDigestSize()];
			// This finalizes the hash of everything written through getOutputStream, so all signed
			// data must be written before verify is called.
			digest.doFinal(digestVal, 0);

			return verifier.verifySignature(digestVal, rs[0], rs[1]);
		}
		catch (Exception ex)
		{
			throw new PdfRuntimeException("Unable to process signature: " + ex.getMessage(), ex);
		}
	}

	/**
	 * @throws IOException if invalid sigData format
	 */
	public static BigInteger[] decodeSignature(byte[] sigData) throws IOException
	{
		// A top object that is not a sequence raises ClassCastException here rather than
		// IOException.
		DerSequenceObject seq = (DerSequenceObject)DerObject.parseDer(sigData);
		if (seq.size() != 2)
		{
			throw new IOException("malformed signature");
		}

		// Re-encoding and comparing rejects any input that is not the exact DER form of the
		// sequence.
		if (!Arrays2.areEqual(sigData, seq.getEncoded("DER")))
		{
			throw new IOException("malformed signature");
		}

		BigInteger r = DerIntegerValue.from(seq.elementAt(0)).getValue();
		BigInteger s = DerIntegerValue.from(seq.elementAt(1)).getValue();

		BigInteger[] reqSig = { r, s };
		return reqSig;
	}
}
