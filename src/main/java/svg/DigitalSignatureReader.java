/*
 * Reads XML digital signatures from a document's signature data and checks them. collectSignatures
 * splits the input into separate Signature elements and passes each result to the collector.
 * parseSignature reads the method, references, certificate, value, images and properties into a
 * SignatureResult. When SignedInfo was found, it then verifies the canonical SignedInfo against
 * the certificate's public key and checks the digest of each reference. Element names and
 * algorithm URIs are resolved through the shared elementNames table, and problems are reported
 * through the DocumentContext when one is present.
 */
package svg;

import app.core.ArchiveSource;
import app.core.ArrayUtil;
import app.core.AsymmetricKey;
import app.core.ByteBuffer2;
import app.core.ByteStream;
import app.core.CharUtils;
import app.core.CompoundFile;
import app.core.ContentTypeMap;
import app.core.CryptoUtil;
import app.core.Culture;
import app.core.DateTimeParser;
import app.core.DateValue;
import app.core.DsaPublicKey;
import app.core.DsaSigner;
import app.core.EcPublicKey;
import app.core.EcdsaSigner;
import app.core.Encoding2;
import app.core.FormatArg;
import app.core.FormatProviders;
import app.core.HashAlgorithm;
import app.core.HashFunction;
import app.core.HashUtils;
import app.core.ModuleLoader;
import app.core.PdfWriter;
import app.core.PublicKeyInfo;
import app.core.PropertyUtil;
import app.core.RelationsReader;
import app.core.RsaKey;
import app.core.RsaPublicKey;
import app.core.RsaSigner;
import app.core.SignatureSpec;
import app.core.SignatureStream;
import app.core.Storage;
import app.core.StringUtil;
import app.core.TextUtils2;
import app.core.VerificationKey;
import app.core.Verifier;

import java.io.OutputStream;
import java.util.ArrayList;

public final class DigitalSignatureReader {
	/**
	 * parseDate tries these patterns with the invariant culture.
	 */
	public static String[] dateFormats = new String[] { "yyyy-MM-ddTHH:mm:ss,FF", "yyyy-MM-ddTHH:mm:ssZ",
			"yyyy-MM-ddTHH:mm:sszzz", "yyyy-MM-ddTHH:mm:ss.fzzz", "yyyy-MM-ddTHH:mm:ss.fffzzz" };
	/**
	 * The switch labels in this class are positions in this list. Positions 1 to 7 are children of
	 * Signature, 8 to 15 are algorithm URIs read by getAlgorithmLength, and 16 to 25 are signature
	 * property elements. For example, "Reference" is 2 and "SignatureProviderId" is 25.
	 */
	public static final ContentTypeMap elementNames = new ContentTypeMap(new String[] { "Signature", "SignatureMethod",
			"Reference", "X509Certificate", "SignatureValue", "Object", "SignatureProperty", "SigningTime",
			"http://www.w3.org/2001/04/xmldsig-more#rsa-sha512", "http://www.w3.org/2001/04/xmlenc#sha512",
			"http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", "http://www.w3.org/2001/04/xmlenc#sha256",
			"http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha256", "http://www.w3.org/2000/09/xmldsig#dsa-sha1",
			"http://www.w3.org/2000/09/xmldsig#rsa-sha1", "http://www.w3.org/2000/09/xmldsig#sha1", "SignatureTime",
			"SignatureInfoV1", "date", "Value", "SignatureComments", "SetupID", "SignatureText", "SignatureType",
			"SignatureImage", "SignatureProviderId" });
	/**
	 * May be null, and then reportError drops every message.
	 */
	public DocumentContext context;

	public DigitalSignatureReader(DocumentContext context) {
		this.context = context;
	}

	/**
	 * Returns at once for a null stream. When the root element is Signature, the whole stream is
	 * parsed as one signature; otherwise each Signature child of document-signatures is parsed and
	 * every other child is skipped. No certificate source is passed, so each certificate comes
	 * from that signature's own X509Certificate.
	 */
	public static void collectSignatures(ByteStream signatureDataStream, SignatureSource source,
			SignatureCollector collector, DocumentContext context) {
		DigitalSignatureReader signatureReader = new DigitalSignatureReader(context);
		if (signatureDataStream == null) {
			return;
		}

		RelationsReader reader = new RelationsReader(signatureDataStream, true, false);
		if ("Signature".equals(reader.getLocalName())) {
			collector.add(signatureReader.parseSignature(signatureDataStream, null, source));
		} else {
			boolean hasSignatures = reader.readChild("document-signatures", 0);

			while (hasSignatures && !reader.isEndOf("document-signatures")) {
				if (elementNames.indexOf(reader.getLocalName()) != 0) {
					reader.skip();
				} else {
					// The element is serialized and wrapped as its own UTF-8 stream, so
					// parseSignature and the '#' reference lookups see this signature as the root.
					String signatureXml = reader.readOuterXml();
					collector.add(signatureReader.parseSignature(
							new ByteBuffer2(Encoding2.getUtf8().getBytes(signatureXml), true), null, source));
				}
			}
		}

	}

	/**
	 * Builds the result of one Signature element in two passes: the first only captures
	 * SignedInfo, and the second reads every other child. Verification runs only when SignedInfo
	 * was captured; otherwise isValid keeps the value the constructor gave it. A non-null
	 * certificateSource takes the place of the embedded certificate.
	 */
	public final SignatureResult parseSignature(ByteStream signatureData, PdfWriter certificateSource,
			SignatureSource source) {
		SignatureResult result = new SignatureResult(2);
		String signatureMethod = "";
		byte[] certificateBytes = null;
		byte[] signatureValue = null;
		ArrayList<SignatureReference> references = new ArrayList<SignatureReference>();
		String signedInfo = null;
		RelationsReader reader = new RelationsReader(signatureData, true, false);
		// Only the first child is examined, so a SignedInfo that is not the first child is not
		// captured and the signature is not verified.
		reader.readChild("Signature", 0);
		if ("SignedInfo".equals(reader.getLocalName())) {
			signedInfo = reader.readOuterXml();
		}

		// A new reader starts again at the root, so the loop below walks every child of Signature.
		reader = new RelationsReader(signatureData, true, false);

		while (reader.readChild("Signature", 0)) {
			switch (elementNames.indexOf(reader.getLocalName())) {
			case 1:
				signatureMethod = reader.getAttribute("Algorithm", "");
				break;
			case 2:
				references.add(new SignatureReference(reader));
				break;
			case 3:
				certificateBytes = CharUtils.decodeBase64(reader.readText());
				break;
			case 4:
				signatureValue = CharUtils.decodeBase64(reader.readText());
				break;
			case 5:
				// Only Object elements with one of these two Ids are decoded, into the valid and
				// invalid signature-line images; other Object elements are not read here.
				String imageId = reader.getAttribute("Id", "");
				if ("idValidSigLnImg".equals(imageId)) {
					result.validImage = CharUtils.decodeBase64(reader.readText());
				} else if ("idInvalidSigLnImg".equals(imageId)) {
					result.invalidImage = CharUtils.decodeBase64(reader.readText());
				}
				break;
			case 6:
				while (reader.readChild("SignatureProperty", 0)) {
					switch (elementNames.indexOf(reader.getLocalName())) {
					case 16:
						// Only the Value child of SignatureTime is used; any other child is
						// reported and skipped.
						while (reader.readChild("SignatureTime", 0)) {
							switch (elementNames.indexOf(reader.getLocalName())) {
							case 19:
								result.signTime = parseDate(reader.readText());
								break;
							default:
								this.skipUnsupportedElement(reader);
							}
						}
						break;
					case 17:
						while (reader.readChild("SignatureInfoV1", 0)) {
							switch (elementNames.indexOf(reader.getLocalName())) {
							case 20:
							case 22:
								// SignatureComments and SignatureText are read and discarded,
								// which moves the reader past them.
								reader.readText();
								break;
							case 21:
								String setupId = reader.readText();
								result.setupId = TextUtils2.hasText(setupId) ? new FormatArg(setupId) : FormatArg.EMPTY;
								break;
							case 23:
								// Only the text "2" marks a signature line; any other text, empty
								// included, sets false.
								result.isSignatureLine = "2".equals(reader.readText());
								break;
							case 24:
								String image = reader.readText();
								result.signatureImage = TextUtils2.hasText(image) ? CharUtils.decodeBase64(image) : null;
								break;
							case 25:
								String providerId = reader.readText();
								if (TextUtils2.hasText(providerId)) {
									// the provider id is parsed but not kept
									new FormatArg(providerId);
								}
								break;
							default:
								reader.skip();
								break;
							}
						}
						break;
					case 18:
						result.signTime = parseDate(reader.readText());
						break;
					default:
						this.skipUnsupportedElement(reader);
					}
				}
				break;
			case 7:
				result.signTime = parseDate(reader.readText());
				break;
			default:
				continue;
			}
		}

		if (TextUtils2.hasText(signedInfo)) {
			if (certificateSource == null) {
				// With no source passed in, the certificate comes from the decoded X509Certificate
				// bytes collected above.
				certificateSource = CryptoUtil.decodeBase64(certificateBytes);
			}

			result.certificateHolder.setCertificate((PublicKeyInfo) certificateSource.certificate);
			// SignedInfo is canonicalized first, because the XML-DSig signature value is computed
			// over its canonical bytes.
			byte[] signedInfoBytes = canonicalizeBytes(signedInfo);
			int algorithm = getAlgorithmLength(signatureMethod);
			boolean valid;
			// Zero means the SignatureMethod URI is unsupported. getAlgorithmLength has already
			// reported it, and the key is never consulted.
			if (algorithm == 0) {
				valid = false;
			} else {
				AsymmetricKey publicKey = CryptoUtil.getPublicKey((PublicKeyInfo) certificateSource.certificate);
				// Key types map as RSA 0, DSA 1, EC 2. Any other public key type throws instead of
				// counting as invalid.
				int keyType;
				if (publicKey instanceof DsaPublicKey) {
					keyType = 1;
				} else if (publicKey instanceof RsaPublicKey) {
					keyType = 0;
				} else if (publicKey instanceof EcPublicKey) {
					keyType = 2;
				} else {
					throw new IllegalArgumentException(
							"Not supported asymmetric key type: " + String.valueOf(publicKey.getClass()));
				}

				switch (keyType) {
				case 0: {
					RsaKey rsaKey = (RsaKey) publicKey;
					try {
						// Each branch streams the canonical SignedInfo bytes into a verifier built
						// from the key and digest, then checks the signature value; any exception
						// is wrapped in a RuntimeException.
						RsaSigner.Verification verification = new RsaSigner.Verification<>();
						HashFunction digest = HashAlgorithm.createDigest(algorithm);
						Verifier verifier = verification.createVerifier(rsaKey, new RsaSigner.Parameters(digest));
						OutputStream stream = verifier.getStream();
						stream.write(signedInfoBytes, 0, signedInfoBytes.length);
						stream.close();
						valid = verifier.verify(signatureValue);
					} catch (Exception e) {
						throw new RuntimeException("CryptoException: ", e);
					}
					break;
				}
				case 1: {
					VerificationKey dsaKey = (VerificationKey) publicKey;
					try {
						ModuleLoader.start();
						HashFunction digest = HashAlgorithm.createDigest(algorithm);
						Verifier verifier = DsaSigner.Verification.createVerifier(dsaKey,
								new DsaSigner.Parameters(digest));
						SignatureStream stream = verifier.getStream();
						stream.update(signedInfoBytes, 0, signedInfoBytes.length);
						stream.flush();
						stream.close();
						// The DSA value is converted from its raw form to DER before verification.
						valid = verifier.verify(CryptoUtil.rawToDer(signatureValue));
					} catch (Exception e) {
						throw new RuntimeException("CryptoException: ", e);
					}
					break;
				}
				case 2: {
					VerificationKey ecKey = (VerificationKey) publicKey;
					try {
						ModuleLoader.start();
						// Setting this system property disables EC verification; the resulting
						// exception is wrapped like any other crypto failure.
						if (PropertyUtil.isSet("org.bouncycastle.ec.disable")) {
							throw new UnsupportedOperationException(
									"EC has been disabled by setting \"org.bouncycastle.ec.disable\"");
						}
						HashFunction digest = HashAlgorithm.createDigest(algorithm);
						SignatureSpec spec = EcdsaSigner.DEFAULT_SPEC;
						Verifier verifier = EcdsaSigner.Verification.createVerifier(ecKey,
								new EcdsaSigner.Parameters(spec.encoding, digest));
						SignatureStream stream = verifier.getStream();
						stream.update(signedInfoBytes, 0, signedInfoBytes.length);
						stream.flush();
						stream.close();
						// A value whose first byte is zero has that byte stripped before
						// verification; any other value is passed unchanged.
						valid = verifier.verify(
								signatureValue[0] == 0 ? CryptoUtil.stripLeadingZero(signatureValue) : signatureValue);
					} catch (Exception e) {
						throw new RuntimeException("CryptoException: ", e);
					}
					break;
				}
				default:
					throw new IllegalStateException("Unexpected CryptoAlgorithm value.");
				}
			}

			// The &= operator evaluates every call, so each reference is checked and gets its
			// valid flag even after an earlier failure.
			for (SignatureReference reference : references) {
				valid &= this.verifyReference(signatureData, source, reference);
			}

			result.isValid = valid;
			// An invalid result is both stored on the result and reported through the context.
			if (!valid) {
				this.reportError("Digital signature is invalid, document content was tampered.");
			}
		}

		return result;
	}

	/**
	 * Checks the digest of one Reference and stores the outcome in ref.valid. A URI starting with
	 * '#' names an element by its Id inside the signature XML. Any other URI names a part of the
	 * signed document, which is loaded according to the source kind.
	 */
	private boolean verifyReference(ByteStream signatureData, SignatureSource source, SignatureReference ref) {
		boolean valid;
		if (StringUtil.startsWith(ref.uri, "#", 5)) {
			String id = ref.uri.substring("#".length());
			RelationsReader reader = new RelationsReader(signatureData, true, false);
			String rootName = reader.getLocalName();
			String referencedXml;

			// Walks the root's descendants in document order and stops at the first non-empty Id
			// equal to the target. If none matches, referencedXml stays null and the reference is
			// invalid.
			while (true) {
				if (!reader.readDescendant(rootName)) {
					referencedXml = null;
					break;
				}

				String elementId = reader.getAttribute("Id", "");
				if (TextUtils2.hasText(elementId) && StringUtil.areEqual(elementId, id)) {
					referencedXml = reader.readOuterXml();
					break;
				}
			}

			valid = TextUtils2.hasText(referencedXml) && this.verifySignatureValue(canonicalizeBytes(referencedXml),
					ref.digestMethod, CharUtils.decodeBase64(ref.digestValue));
			ref.valid = valid;
		} else {
			ReferenceTransforms transforms = ref.transforms;
			DocumentSignatureSource documentSource = (DocumentSignatureSource) source;
			ByteBuffer2 data;
			switch (documentSource.kind) {
			case 8:
				// The leading '/' is dropped, and each segment before the last opens a nested
				// storage ('/' is char 47). For example, "/a/b/c" becomes "a/b/c", opens storage a
				// and then b, and reads stream c.
				String path = ref.getPath().substring("/".length());
				Storage storage = ((CompoundFile) documentSource.source).getRootStorage();

				while (true) {
					int separator = path.indexOf(47);
					if (separator <= 0) {
						break;
					}

					storage = storage.getStorage(path.substring(0, separator));
					path = path.substring(++separator);
				}

				data = storage.getStream(path);
				break;
			case 21:
				// Archive entries are looked up by the full path, leading '/' included.
				data = ((ArchiveSource) documentSource.source).entries.getEntry(ref.getPath()).open();
				break;
			default:
				// Any other kind is treated as a container of parts, with the reference path
				// parsed as a part URI.
				data = ((PartContainer) ((WpsDetector) documentSource.source).container)
						.getPart(PartUri.fromString(ref.getPath())).data;
			}

			// Transforms run in list order, each taking the previous output, and the digest covers
			// the final bytes.
			for (SignatureTransform transform : transforms.items) {
				data = transform.execute(data);
			}

			valid = this.verifySignatureValue(data.toByteArray(), ref.digestMethod,
					CharUtils.decodeBase64(ref.digestValue));
			ref.valid = valid;
		}

		return valid;
	}

	/**
	 * Encodes the markup as UTF-8 and canonicalizes it with the XML-DSig namespace set, giving the
	 * bytes that are hashed or verified.
	 */
	public static byte[] canonicalizeBytes(String xml) {
		ByteBuffer2 buffer = new ByteBuffer2(Encoding2.getUtf8().getBytes(xml), true);
		XmlCanonicalizer canonicalizer = new XmlCanonicalizer();
		canonicalizer.namespaceUri = "http://www.w3.org/2000/09/xmldsig#";
		return canonicalizer.canonicalize(buffer).toByteArray();
	}

	public static DateValue parseDate(String value) {
		return DateTimeParser.parseExact(value, dateFormats, FormatProviders.forCulture(Culture.INVARIANT), 16);
	}

	/**
	 * Compares a digest rather than a signature. It hashes data with the algorithm chosen by
	 * digestMethod and returns true only when the expected bytes match in both length and content.
	 * For an unsupported method it returns false after getAlgorithmLength has reported it.
	 */
	public final boolean verifySignatureValue(byte[] data, String digestMethod, byte[] expectedDigest) {
		int algorithm = this.getAlgorithmLength(digestMethod);
		if (algorithm == 0) {
			return false;
		}

		byte[] actualDigest = HashUtils.computeHash(new HashAlgorithm(algorithm), data, data.length);
		return expectedDigest.length == actualDigest.length
				&& ArrayUtil.areEqual(expectedDigest, actualDigest, expectedDigest.length);
	}

	public final void reportError(String message) {
		DocumentContext documentContext = this.context;
		if (documentContext != null) {
			ErrorReporter.report(16777216, 0, message, documentContext);
		}

	}

	/**
	 * Reports the element's local name as unsupported, then skips the element so the enclosing
	 * loop can go on.
	 */
	public final void skipUnsupportedElement(RelationsReader reader) {
		this.reportError(StringUtil.format("Import of element '{0}' is not supported by Aspose.Words.", reader.getLocalName()));
		reader.skip();
	}

	/**
	 * Maps an algorithm URI to the number passed to HashAlgorithm. Both SHA-512 URIs give 5, both
	 * SHA-256 URIs and the ECDSA-SHA256 URI give 3, and the SHA-1 and DSA-SHA1 URIs give 1.
	 * Signature and digest URIs share this map, so only the hash part matters. Any other URI,
	 * empty included, gives 0 and is reported.
	 */
	public final int getAlgorithmLength(String algorithmUri) {
		int algorithm;
		switch (elementNames.indexOf(algorithmUri)) {
		case 8:
		case 9:
			algorithm = 5;
			break;
		case 10:
		case 11:
		case 12:
			algorithm = 3;
			break;
		case 13:
		case 14:
		case 15:
			algorithm = 1;
			break;
		default:
			algorithm = 0;
			this.reportError(StringUtil.format("Unsupported AlgorithmId value '{0}'.", new Object[] { algorithmUri }));
		}

		return algorithm;
	}
}
