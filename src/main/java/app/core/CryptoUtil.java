/*
 * Signature and key helpers: turning two-half raw signatures into DER, decoding base64 or raw
 * public key blobs, mapping digest names to ids, and picking a signer or key type from a
 * certificate key. Loading the class also installs the default SecureRandom in CryptoRegistry. The
 * static blocks therefore run once before any helper, and a throw there fails class
 * initialization. decodeBase64 relies on the alphabet built first, and digestIdentifier relies on
 * the order of digestNames.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.AccessController;
import java.security.Permission;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.EllipticCurve;
import java.util.Arrays;
import java.util.HashMap;

public final class CryptoUtil {
    /**
     * Accepted base64 characters as bytes in the default encoding; decodeBase64 scans this array
     * linearly for each input byte.
     */
    public static byte[] alphabet;

    static {
        CryptoUtil.alphabet = Encoding2.getDefault().encodeString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwx yz0123456789+/");
    }

    public static final DigestProvider nameProvider;
    public static final ContentTypeMap digestNames;

    static {
        nameProvider = new DefaultProvider();
        // Builds the default secure random and registers it for the crypto registry
        RandomVariant variant = RandomFactory.defaultVariant;
        // The builder gets the default variant's algorithm and an entropy source backed by a fresh
        // platform SecureRandom.
        EntropySourceProvider entropy = new EntropySourceProvider(new SecureRandom(), true);
        SecureRandom random = new RandomFactory.Builder(variant.algorithm, null, entropy).build(null, true, null);
        // The order of these names fixes the indexes digestIdentifier switches on; SHA-256 is
        // listed both as a plain name and in its XML-signature URI form.
        digestNames = new ContentTypeMap("SHA1", "SHA224", "SHA256", "http://www.w3.org/2000/09/xmldsig#sha256", "SHA384", "SHA512", "MD2", "MD4", "MD5");
        // When the override flag is set, the built generator is replaced by ZeroRandom, whose
        // nextInt always returns 0.
        if (RandomOverride.enabled.get().booleanValue()) {
            random = new ZeroRandom((byte) 0);
        }
        // With a security manager installed, this permission is handed to it through a privileged
        // PermissionCheckAction before the default is replaced.
        Permission permission = CryptoRegistry.setRandomPermission;
        SecurityManager securityManager = System.getSecurityManager();
        if (securityManager != null) {
            AccessController.doPrivileged(new PermissionCheckAction(securityManager, permission));
        }
        // In approved-only mode any generator that is not an ApprovedSecureRandom, ZeroRandom
        // included, makes the block throw, which leaves CryptoRegistry.defaultRandom unassigned.
        if (CryptoRegistry.isApprovedOnlyMode() && !(random instanceof ApprovedSecureRandom)) {
            random.getProvider();
            throw new UnapprovedOperationError("Attempt to set default SecureRandom to not be a FIPS approved one.");
        }
        CryptoRegistry.defaultRandom = random;
    }

    /**
     * Splits the input into two equal halves, each an unsigned big-endian integer, and DER-encodes
     * them as a two-integer sequence via TaggedSequence. An empty array comes back unchanged. With
     * an odd length the last byte is ignored: 5 bytes give halves of bytes 0-1 and 2-3.
     */
    public static byte[] encodeSignatureSequence(byte[] array) throws IOException {
        if (array.length > 0) {
            int n = array.length / 2;
            byte[] array2 = new byte[n];
            byte[] array3 = new byte[n];
            System.arraycopy(array, 0, array2, 0, n);
            System.arraycopy(array, n, array3, 0, n);
            ItemList itemList = new ItemList(1);
            IntegerValue derInteger = new IntegerValue(new BigInteger(1, array2));
            itemList.items.addElement(derInteger);
            IntegerValue derInteger2 = new IntegerValue(new BigInteger(1, array3));
            itemList.items.addElement(derInteger2);
            array = new TaggedSequence(itemList, 1).getEncoded("DER");
        }
        return array;
    }

    /**
     * Hand-builds the same sequence: tag 48 with the content length, then each half as tag 2, a
     * one-byte length and BigInteger's two's-complement bytes. Those bytes gain a leading zero
     * when the top bit is set. Example: two 32-byte halves whose first bytes lie between 0x01 and
     * 0x7F give content 2+32+2+32 = 68, so result[1] = 68 in a 70-byte array.
     */
    public static byte[] rawToDer(byte[] array) {
        int half = array.length / 2;
        BigInteger bigInteger = new BigInteger(1, Arrays.copyOfRange(array, 0, half));
        BigInteger bigInteger2 = new BigInteger(1, Arrays.copyOfRange(array, half, array.length));
        byte[] byteArray = bigInteger.toByteArray();
        byte[] byteArray2 = bigInteger2.toByteArray();
        // Position of the second integer's tag: two sequence header bytes, two bytes of tag and
        // length, then the first integer's bytes.
        int secondOffset = byteArray.length + 4;
        int n4 = byteArray2.length + secondOffset;
        byte[] result = new byte[n4 + 2];
        result[0] = 48;
        result[1] = (byte) (n4 & 0xFF);
        result[2] = 2;
        result[3] = (byte) (byteArray.length & 0xFF);
        System.arraycopy(byteArray, 0, result, 4, byteArray.length);
        result[secondOffset] = 2;
        result[secondOffset + 1] = (byte) (byteArray2.length & 0xFF);
        System.arraycopy(byteArray2, 0, result, secondOffset + 2, byteArray2.length);
        return result;
    }

    /**
     * Read against the order of names given to digestNames, SHA1 gives 1, SHA224 2, both SHA-256
     * forms 3, SHA384 4, SHA512 5, MD2 6 and MD5 8. MD4 at index 7 and any unlisted name reach the
     * exception.
     */
    public static int digestIdentifier(String digest) {
        switch (CryptoUtil.digestNames.indexOf(digest)) {
            case 0: {
                return 1;
            }
            case 1: {
                return 2;
            }
            case 2:
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            case 6: {
                return 6;
            }
            case 8: {
                return 8;
            }
            default: {
                throw new IllegalStateException("Unsupported hash algorithm.");
            }
        }
    }

    /**
     * Takes base64 text or raw bytes: text is decoded first, then the bytes are parsed as a public
     * key info and added to a new PdfWriter(26). A parse failure is logged and a null entry is
     * added instead of throwing.
     */
    public static PdfWriter decodeBase64(byte[] array) {
        // Decode only when every byte is a base64 character, '=' or a line break
        boolean valid = true;
        if (array != null) {
            int i = 0;

            while (i < array.length) {
                int isAlphabetChar;
                // CR (13) and LF (10) are skipped, and '=' (61) is accepted without scanning the
                // alphabet.
                if (array[i] != 13 && array[i] != 10) {
                    if (array[i] == 61) {
                        isAlphabetChar = 1;
                    } else {
                        byte[] alphabet = CryptoUtil.alphabet;
                        byte b = array[i];
                        int j = 0;

                        while (true) {
                            int length = alphabet.length;

                            if (j >= length) {
                                isAlphabetChar = 0;
                                break;
                            }

                            if (b == alphabet[j]) {
                                isAlphabetChar = 1;
                                break;
                            }

                            ++j;
                        }
                    }

                    if ((isAlphabetChar == 0 ? 0 : 1) == 0) {
                        valid = false;
                        break;
                    }
                }

                ++i;
            }
        }

        if (valid && array != null) {
            Base64Codec decoder = Base64Support.decoder;
            int n = array.length / 4 * 3;
            ByteArrayOutputStream out = new ByteArrayOutputStream(n);

            try {
                Base64Codec decoder2 = Base64Support.decoder;
                int n1 = array.length;
                Base64Impl impl = (Base64Impl) decoder2;
                impl.decode(array, n1, out);
            } catch (Exception ex) {
                // A decoder failure on input that passed the character check becomes a
                // DecodeException carrying the cause; it is not retried as raw bytes.
                throw new DecodeException("unable to decode base64 data: " + ex.getMessage(), ex, 0);
            }

            array = out.toByteArray();
        }

        PublicKeyInfo keyInfo;
        try {
            keyInfo = new PublicKeyInfo(array);
        } catch (Exception ex2) {
            ErrorLog.log(ex2);
            keyInfo = null;
        }

        PdfWriter builder = new PdfWriter(26);
        builder.add(keyInfo);
        return builder;
    }

    /**
     * The certificate's public key as an RsaPublicKey, DsaPublicKey or EcPublicKey (prime curves).
     */
    public static AsymmetricKey getPublicKey(PublicKeyInfo certificate) {
        PublicKey key = certificate.publicKey();
        if (key instanceof RSAPublicKey) {
            return new RsaPublicKey(((RSAPublicKey) key).getModulus(), ((RSAPublicKey) key).getPublicExponent());
        }
        if (key instanceof DSAPublicKey) {
            return new DsaPublicKey((DSAPublicKey) key);
        }
        // Only prime-field curves are converted; a key on any other field type falls through to
        // the exception below.
        if (key instanceof ECPublicKey && ((ECPublicKey) key).getParams().getCurve().getField() instanceof ECFieldFp) {
            ECParameterSpec spec = ((ECPublicKey) key).getParams();
            EllipticCurve curve = spec.getCurve();
            // Copies the prime p and coefficients a and b, then the generator, order and cofactor,
            // into the library's own curve parameters.
            CurveParameters.Curve field = new CurveParameters.Curve(((ECFieldFp) curve.getField()).getP(), curve.getA(), curve.getB());
            CurveParameters parameters = new CurveParameters(field, spec.getGenerator().getAffineX(), spec.getGenerator().getAffineY(), spec.getOrder(), BigInteger.valueOf(spec.getCofactor()));
            return new EcPublicKey(parameters, new CurvePoint(field, ((ECPublicKey) key).getW().getAffineX(), ((ECPublicKey) key).getW().getAffineY()));
        }
        throw new IllegalArgumentException("Not supported public key algorithm: " + key.getAlgorithm());
    }

    /**
     * Drops one leading zero byte, such as the sign byte BigInteger.toByteArray adds: {0x00, 0x80}
     * becomes {0x80}. An empty array, or one not starting with zero, is returned unchanged.
     */
    public static byte[] stripLeadingZero(byte[] value) {
        return value.length > 0 && value[0] == 0 ? Arrays.copyOfRange(value, 1, value.length) : value;
    }

    /**
     * Chooses a signer from the algorithm name found for the key's object identifier in
     * DefaultProvider.names, or else from the identifier's own value. Unmatched names and any
     * logged exception give null.
     */
    public static PublicKeySigner signerFor(PublicKeyInfo subjectPublicKeyInfo) {
        try {
            AlgorithmIdentifier algorithm = subjectPublicKeyInfo.body.algorithm;

            ObjectIdentifier id = algorithm.id;

            String s = (String) ((HashMap) DefaultProvider.names).get(id);

            if (s == null) {
                s = id.value;
            }

            // ECDSA is tested before DSA because any name containing ECDSA also contains DSA.
            if (s.contains("ECDSA")) {
                return new EcdsaSigner(StartupModule6.ECDSA_ID, subjectPublicKeyInfo.publicKey());
            } else if (s.contains("DSA")) {
                return new DsaSigner(StartupModule5.DSA_ID, subjectPublicKeyInfo.publicKey());
            } else if (s.contains("RSA")) {
                return new RsaSigner(StartupModule9.RSA_ID, subjectPublicKeyInfo.publicKey());
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }

        return null;
    }

    /**
     * Generator used when the override flag is set; only nextInt is overridden to return 0, and
     * the constructor argument is not used.
     */
    public static final class ZeroRandom extends SecureRandom {
        public ZeroRandom(byte b) {}

        @Override
        public final int nextInt() {
            return 0;
        }
    }
}
