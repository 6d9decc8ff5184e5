/*
 * Only the signature type is fixed at construction; every other field is filled in afterwards. The
 * certificate sits in a final holder so it can be set later while the holder reference stays the
 * same.
 */
package svg;

import app.core.DateValue;
import app.core.FormatArg;
import app.core.PublicKeyInfo;

/**
 * What was read and checked of one digital signature.
 */
public final class SignatureResult
{
	public final int signatureType;
	public final CertificateHolder certificateHolder = new CertificateHolder();
	public boolean isValid;
	/**
	 * Starts at DateValue.EMPTY rather than null; setupId likewise starts at FormatArg.EMPTY.
	 */
	public DateValue signTime = DateValue.EMPTY;
	public FormatArg setupId = FormatArg.EMPTY;
	public boolean isSignatureLine;
	public byte[] signatureImage;
	public byte[] validImage;
	public byte[] invalidImage;

	public SignatureResult(int signatureType)
	{
		this.signatureType = signatureType;
	}

	public static final class CertificateHolder
	{
		public PublicKeyInfo certificate;

		public void setCertificate(PublicKeyInfo certificate)
		{
			this.certificate = certificate;
		}
	}
}
